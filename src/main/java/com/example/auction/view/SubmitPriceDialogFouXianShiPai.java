/*
 * A bottom-anchored dialog lets the user pick one of their sign numbers, choose anonymous or
 * real-name bidding, and set, change or cancel a proxy bid for one lot. Construction inflates the
 * layout and starts server requests whose callbacks switch to the UI thread of the hosting
 * BaseActivity. Sign numbers fill up to four buttons. The price scale fills the drop-down list and
 * then triggers loading of the current proxy bid. The current lot price is polled once a second
 * until dismiss. State shared across callbacks (selected number, anon flag, existing max price and
 * proxy id) is what addProxy2 and the cancel button send back.
 */
package com.example.auction.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.SubmitMarginActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.AuctionTimeDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPriceDialogFouXianShiPai extends android.app.AlertDialog implements View.OnClickListener{
	private Button bt1,bt2,bt3,bt4;
	
	/**
	 * Selected sign number text, sent as signNum; filled by the preselection in getsignNumList or
	 * by a number-button tap, and stays "" if neither happens.
	 */
	private String num = "";
	/**
	 * maxprice and dailiid describe the user's existing proxy bid, 0 when there is none; getProxy
	 * sets them, a successful cancel clears them, and addProxy2 treats a nonzero maxprice as an
	 * update.
	 */
	private int maxprice = 0;
	private int dailiid = 0;
	private List<String> moneylist = new ArrayList<String>();// selectable proxy prices
	private View view;
	private Context context;
	private TextView baozhengjinchongzhi;
	private TextView type;
	private TextView paihaoType;
	private TextView price_type;
	
	private Button btn_ok;
	private String auctionId = "";
	private TextView edittext,time_price;
	private ImageView select_img;
	private ListView listview;
	private Handler handler;
	/**
	 * Mirrors whether listview is visible so the toggle in onClick knows which way to switch; the
	 * adapter's row click also resets it when it hides the list.
	 */
	private boolean isshow =false;
	/**
	 * Gates the one-second refresh; it starts true so polling runs from the constructor even
	 * before show() is called.
	 */
	private boolean dialogisshow = true;
	private Button btn_ok2;
	private int specId ,id;
	private String mytype,paimaiType;
	private CheckBox check_niming;
	private CheckBox check_shiming;
	private int anon=1;//1: anonymous, 2: real name
	private RelativeLayout price_layout;

	/**
	 * The context must be a BaseActivity, since every callback casts it to run on its UI thread,
	 * and mytype must contain "(" because init cuts it there.
	 */
	public SubmitPriceDialogFouXianShiPai(String auctionId,String mytype,String paimaiType,int specId,int id,Context context) {
		super(context);
		this.context = context;
		this.auctionId = auctionId;
		this.specId = specId;
		this.id = id;
		this.mytype =mytype;
		this.paimaiType = paimaiType;
		init();
	}

	private void init(){
		view = LayoutInflater.from(context).inflate(R.layout.submit_price_layout2, null);
		type = (TextView)view.findViewById(R.id.type);
		price_layout = (RelativeLayout)view.findViewById(R.id.price_layout);
		price_layout.setOnClickListener(this);
		baozhengjinchongzhi = (TextView)view.findViewById(R.id.baozhengjinchongzhi);
		paihaoType = (TextView)view.findViewById(R.id.paihaoType);
		
		// Keeps the text before the first "(" and appends ":", e.g. "Lot A(x)" becomes "Lot A:";
		// without "(" indexOf returns -1 and substring throws.
		mytype = mytype.substring(0, mytype.indexOf("("));
		mytype = mytype+":";
		type.setText(mytype);
		price_type = (TextView)view.findViewById(R.id.price_type);
		bt1 = (Button)view.findViewById(R.id.bt1);
		bt2 = (Button)view.findViewById(R.id.bt2);
		bt3 = (Button)view.findViewById(R.id.bt3);
		bt4 = (Button)view.findViewById(R.id.bt4);
		
		check_niming = (CheckBox)view.findViewById(R.id.check_niming);
		check_shiming = (CheckBox)view.findViewById(R.id.check_shiming);
		
		btn_ok = (Button)view.findViewById(R.id.btn_ok);
		btn_ok2 = (Button)view.findViewById(R.id.btn_ok2);
		edittext = (TextView)view.findViewById(R.id.edittext);
		listview=(ListView)view.findViewById(R.id.listview);
		select_img=(ImageView)view.findViewById(R.id.select_img);
		
		time_price = (TextView)view.findViewById(R.id.time_price);
		
		
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		baozhengjinchongzhi.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_ok2.setOnClickListener(this);
		select_img.setOnClickListener(this);
		edittext.setOnClickListener(this);
		edittext.requestFocus();
		// The loads start here in the constructor, so their results may arrive before or after
		// showdialog runs.
		getsignNumList();
		getProxyScale();
		getTimePrice();
		// refresh the current price every second while the dialog is shown
		handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what == 1){
						getTimePrice();
						// Dropping any pending tick before rescheduling keeps a single one-second
						// chain alive even if an extra message 1 was queued.
						removeMessages(1);
						// Once dismiss clears the flag, the chain stops at the next tick instead
						// of rescheduling.
						if (dialogisshow) {
							sendEmptyMessageDelayed(1, 1000);
						}
					}
				}
		};
		handler.sendEmptyMessage(1);
		
		check_shiming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each box sets anon and unchecks the other; forcing the tapped box back to
				// checked stops a second tap from leaving both unchecked, so the pair acts like
				// radio buttons.
				anon = 2;
				check_niming.setChecked(false);
				if (!check_shiming.isChecked()) {
					check_shiming.setChecked(true);
				}
			}
		});
		
		check_niming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				anon = 1;
				check_shiming.setChecked(false);
				if (!check_niming.isChecked()) {
					check_niming.setChecked(true);
				}
			}
		});
	}
	@Override
	public void show() {
		super.show();
		dialogisshow = true;
	}
	@Override
	public void dismiss() {
		super.dismiss();
		dialogisshow = false;
	}
	
	
	
	
	// fetch the current price of the lot
		private void getTimePrice(){
			// Only a response with code 0 changes time_price, formatted by num2thousand with an
			// "RMB " prefix; errors and bad JSON leave the previous price shown.
			AuctionTimeDao.getTimePrice(id, new UIHandler(){

				@Override
				public void onSuccess(final Result rs) throws Exception {
					((BaseActivity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								JSONObject object = new JSONObject(rs.getData().toString());
								int code = object.getInt("code");
								String data = object.getString("data");
								if (code==0) {
									time_price.setText("RMB "+StringUtils. num2thousand(data));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}

				@Override
				public void onError(Result result) {
					
				}
				
			});
		}
	
	/**
	 * Clears moneylist first, then refills it and installs a fresh adapter, without loading the
	 * current proxy bid afterwards.
	 */
	private void getProxyScale2(){
		moneylist.clear();
			AuctionTimeDao.getProxyScale(id,new UIHandler(){

				@Override
				public void onSuccess(final Result rs) throws Exception {
					((BaseActivity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								JSONObject object = new JSONObject(rs.getData().toString());
								String data = object.getString("data");
								if(data != null){
									JSONArray array = new JSONArray(data);
									for(int i =0 ; i<array.length(); ++i) {
										moneylist.add(array.get(i)+"");
									}
									listAdapter adapter =new listAdapter(context,moneylist);
									listview.setAdapter(adapter);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

				@Override
				public void onError(Result result) {
					
				}
				
			});
	}
	// load the selectable proxy prices, then the user's current proxy bid
	private void getProxyScale(){
		AuctionTimeDao.getProxyScale(id, new UIHandler(){

			@Override
			public void onSuccess(final Result rs) throws Exception {
				((BaseActivity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(rs.getData().toString());
							String data = object.getString("data");
							if(data != null){
								JSONArray array = new JSONArray(data);
								for(int i =0 ; i<array.length(); ++i) {
									moneylist.add(array.get(i)+"");
								}
								// getProxy is chained here, after the list is filled, because when
								// no bid exists it shows moneylist.get(0) as the default price.
								getProxy();
								listAdapter adapter =new listAdapter(context,moneylist);
								listview.setAdapter(adapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onError(Result result) {
				
			}
			
		});
	}
	
	// load the user's current proxy bid for this lot
	private void getProxy(){
		AuctionTimeDao.getProxy(id, new UIHandler(){

			@Override
			public void onSuccess(final Result rs) throws Exception {
				((BaseActivity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(rs.getData().toString());
							String data = object.getString("data");
							// A JSON null read through getString comes back as the text "null", so
							// both checks mean no existing bid: a fixed label and the first scale
							// price are shown.
							if(data == null  || data.equals("null")){
								price_type.setText("\u8bbe\u5b9a\u59d4\u6258\u4ef7\u683c");
								edittext.setText(moneylist.get(0)+"");
							}else{
								try {
									JSONObject obj = new JSONObject(data);
									int max = obj.getInt("maxPrice");
									int dainliId =obj.getInt("id");
									// A maxPrice of 0 is handled like no bid; a nonzero one is
									// stored so the next submit sends lastPrice and id, and so
									// cancel has an id.
									if(max != 0){
										maxprice = max;
										dailiid = dainliId;
										price_type.setText("\u60a8\u5f53\u524d\u7684\u59d4\u6258\u4ef7\u683c");
										edittext.setText(maxprice+"");
									}else{
										price_type.setText("\u8bbe\u5b9a\u59d4\u6258\u4ef7\u683c");
										edittext.setText(moneylist.get(0)+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onError(Result result) {
				
			}
			
		});
	}
	
	// load the user's sign numbers (up to four) and show one button per number
	private void getsignNumList(){
		AuctionDao.getSignNumList(auctionId +"", new UIHandler(){

			@Override
			public void onSuccess(final Result rs) throws Exception {
				((BaseActivity)context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONArray jsonArray = new JSONObject(rs.getData()
									.toString()).getJSONArray("data");
							// Each branch matches one exact count from 1 to 4 and reveals that
							// many buttons in order; a longer array reveals none of them.
							if(jsonArray.length()==1){
								bt1.setText(jsonArray.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
							}
							
							if(jsonArray.length()==2){
								bt1.setText(jsonArray.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(jsonArray.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
							}
							
							if(jsonArray.length()==3){
								bt1.setText(jsonArray.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(jsonArray.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
								bt3.setText(jsonArray.get(2).toString());
								bt3.setVisibility(View.VISIBLE);
							}
							
							if(jsonArray.length()==4){
								bt1.setText(jsonArray.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(jsonArray.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
								bt3.setText(jsonArray.get(2).toString());
								bt3.setVisibility(View.VISIBLE);
								bt4.setText(jsonArray.get(3).toString());
								bt4.setVisibility(View.VISIBLE);
							}
							
							// With at least one number, the first is preselected: num takes bt1's
							// text and bt1 gets a highlight color different from the one a manual
							// tap uses.
							if(jsonArray.length()>=1){
								num = bt1.getText().toString();
								bt1.setBackgroundColor(Color.parseColor("#A57A43"));
								bt1.setTextColor(Color.parseColor("#ffffff"));
							}
							
							// One number gets a fixed label for a given number, several get a
							// label asking the user to choose.
							if(jsonArray.length()==1){
								paihaoType.setText("\u60a8\u7684\u724c\u53f7\uff1a");
								
							}else{
								paihaoType.setText("\u8bbe\u7f6e\u60a8\u7684\u724c\u53f7\uff1a");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		}

		@Override
		public void onError(Result result) {
				
		}
			
		});
		
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			addProxy2();
			
			break;
		case R.id.btn_ok2:
			// Cancels by dailiid; on code 0 both bid fields reset to 0, so a later submit goes out
			// as a new bid without lastPrice or id, while edittext and price_type keep their text.
			AuctionDao.cancelProxy(dailiid, new UIHandler(){
				
				@Override
				public void onSuccess(final Result rs) throws Exception {
					((BaseActivity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								JSONObject object = new JSONObject(rs.getData().toString());
								int code = object.getInt("code");
								if(code == 0){
									((BaseActivity)context).showToast("\u53d6\u6d88\u6210\u529f");
									maxprice = 0;
									dailiid = 0;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
				
				@Override
				public void onError(Result result) {
					
				}
			});
			break;
		case R.id.bt1:
			// Each number button stores its text as num, resets all four via setBackGround, then
			// highlights itself.
			num = bt1.getText().toString();
			setBackGround();
			bt1.setBackgroundColor(Color.parseColor("#BE0D23"));
			bt1.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.bt2:
			num = bt2.getText().toString();
			setBackGround();
			bt2.setBackgroundColor(Color.parseColor("#BE0D23"));
			bt2.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.bt3:
			num = bt3.getText().toString();
			setBackGround();
			bt3.setBackgroundColor(Color.parseColor("#BE0D23"));
			bt3.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.bt4:
			num = bt4.getText().toString();
			setBackGround();
			bt4.setBackgroundColor(Color.parseColor("#BE0D23"));
			bt4.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.baozhengjinchongzhi:  // top up the deposit
			Intent intent=new Intent(context, SubmitMarginActivity.class);
			intent.putExtra("issync", false);
			intent.putExtra("specId", specId);
			intent.putExtra("type", paimaiType);
			intent.putExtra("auctionId", auctionId);
			context.startActivity(intent);
			// Dismissing here also clears dialogisshow, ending the price polling.
			dismiss();
			break;
		case R.id.select_img:
		case R.id.price_layout:
		// All three views share one toggle; execution falls into default, which only breaks.
		case R.id.edittext:
			// toggle the price list
			if (!isshow) {
				listview.setVisibility(View.VISIBLE);
				isshow = true;
			}else{
				listview.setVisibility(View.GONE);
				isshow = false;
			}
		default:
			break;
		}
	}
	
	// submit or update the proxy bid
	private void addProxy2(){
		// The guard compares text exactly: with maxprice 5000 and edittext "5000" a toast appears
		// and nothing is sent; with no bid maxprice is 0, so only the text "0" is blocked.
		String price2 = maxprice +"";
		if (price2.equals(edittext.getText().toString())) {
			((BaseActivity)context).showToast("\u8bf7\u5148\u4fee\u6539\u60a8\u5f53\u524d\u7684\u59d4\u6258\u4ef7\u683c");
			return;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		if(maxprice != 0){
			map.put("lastPrice", maxprice);
			map.put("id", dailiid);
		}
		// maxPrice goes out as the edittext string, not a number, and signNum may be "" if no sign
		// number was loaded.
		map.put("maxPrice", edittext.getText().toString());
		map.put("lotId", id);
		map.put("signNum", num);
		map.put("anon", anon);
		map.put("specId", specId);
		map.put("auctionId", auctionId);
		AuctionDao.addProxy2(map, new UIHandler(){
			
			@Override
			public void onSuccess(final Result rs) throws Exception {
				((BaseActivity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(rs.getData().toString());
							int code = object.getInt("code");
							// Code 0 shows a fixed toast and closes the dialog; any other code
							// shows the server's msg, or an empty toast when msg is absent.
							// onError does nothing.
							if(code == 0){
								((BaseActivity)context).showToast("\u59d4\u6258\u6210\u529f");
								dismiss();
							}else{
								((BaseActivity)context).showToast(object.optString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			
			@Override
			public void onError(Result result) {
				
			}
		});
	}
	
	 /**
	  * Restores the grey, dark-text unselected look on all four buttons, hidden ones included,
	  * before a tap highlights one.
	  */
	 private void setBackGround(){
   	  		bt1.setBackgroundColor(Color.parseColor("#dedede"));
   	  		bt2.setBackgroundColor(Color.parseColor("#dedede"));
   	  		bt3.setBackgroundColor(Color.parseColor("#dedede"));
   	  		bt4.setBackgroundColor(Color.parseColor("#dedede"));
   	  		bt1.setTextColor(Color.parseColor("#333333"));
   	  		bt2.setTextColor(Color.parseColor("#333333"));
   	  		bt3.setTextColor(Color.parseColor("#333333"));
   	  		bt4.setTextColor(Color.parseColor("#333333"));
     }
   
	 /**
	  * show() runs first so the window exists, then its content is replaced by the view inflated
	  * in init and it is laid out full width at the bottom on white; this is the entry point that
	  * makes the layout appear.
	  */
	 public void showdialog(){
		 setCancelable(true);
		 show();
		 getWindow().setContentView(view);
		 getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		 getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 getWindow().setGravity(Gravity.BOTTOM);  
	 }
	 
	// adapter for the selectable price list
	public class listAdapter extends BaseAdapter{

		private Context context;
		List<String> list = new ArrayList<String>();
		public listAdapter(Context context,List<String> list){
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hodler = null;
			if (convertView == null) {
				// The inflate call casts context to BaseActivity, the same requirement the
				// dialog's callbacks have.
				convertView = View.inflate((BaseActivity) context,
						R.layout.item_moeny_layout, null);
				hodler = new ViewHolder();
				hodler.money = (TextView) convertView
						.findViewById(R.id.money);
				
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}

			try {
				hodler.money.setText(list.get(position));
				// The click listener is reassigned on every bind so a recycled row writes the
				// price for its current position, not the one it was first built for.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View clickedView) {
							// Picking a price hides the list and clears isshow.
							edittext.setText(list.get(position));
							listview.setVisibility(View.GONE);
							isshow = false;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		private class ViewHolder {
			private TextView money;
		}
	}
}

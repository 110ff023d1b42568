/*
 * Shows the tracking entries for the order whose id comes in the intent, and can cancel that
 * order. init reads orderId and isShip, starts the detail request and wires the back button, the
 * cancel link and a confirmation dialog. OrderDao results are handed to runOnUiThread before
 * parsing with Gson and touching views. A detail response with data fills the ListView through the
 * inner adapter, where row 0 is drawn darker. Confirming the dialog sends the cancel request,
 * which on success returns RESULT_OK and closes the screen.
 */
package com.example.auction.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.OrderDao;
import com.example.auction.entity.BaseEntity;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.entity.LogisticsEntity;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.layout.AllDialogView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {
    private ListView home_list_view;
    private TextView message;
    private ImageButton img_back;
    private TextView cancle_text;
    private String orderId="";
    /**
     * A value of 0, which is also the default when the extra is absent, hides the cancel link; any
     * other value shows it.
     */
    private int isShip;
    AllDialogView dialogView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_layout);
        init();
    }

    private void init() {
        home_list_view=(ListView)findViewById(R.id.home_list_view);
        message=(TextView)findViewById(R.id.message);
        img_back = (ImageButton)findViewById(R.id.img_back3);
        cancle_text=(TextView)findViewById(R.id.cancle_text);
        orderId=getIntent().getStringExtra("orderId");
        isShip=getIntent().getIntExtra("isShip",0);
        if(isShip==0){
            cancle_text.setVisibility(View.GONE);
        }else {
            cancle_text.setVisibility(View.VISIBLE);
        }
        // The request runs asynchronously, so the rest of init finishes before any result arrives.
        getLogistics();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogView is assigned further down in init, which completes before any click
                // can be delivered.
                dialogView.showdialog();
            }
        });

        dialogView=new AllDialogView(6,this);
        Dialoginterface dialoginterface=new Dialoginterface() {
            @Override
            public void confirm() {
                if(dialogView!=null){
                    // Both dialog buttons save the current login user locally before dismissing;
                    // only confirm goes on to cancel.
                    LoginUserInfo userInfo=LoginManager.getInstance().getUserEntity();
                    LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),userInfo);
                    dialogView.dissmisslog();
                    getLogisticsCancle();
                }
            }

            @Override
            public void cancel() {
                if(dialogView!=null){
                    LoginUserInfo userInfo=LoginManager.getInstance().getUserEntity();
                    LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),userInfo);
                    dialogView.dissmisslog();
                }
            }
        };
        dialogView.setdata(dialoginterface);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getLogistics(){
        OrderDao.getLogisticsDetail(orderId, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is turned back into a JSON string and parsed; a code other
                        // than 0 leaves both views as the layout set them. onError is empty, so a
                        // failed request changes nothing on screen.
                        LogisticsEntity baseEntity=new Gson().fromJson(rs.getData().toString(),LogisticsEntity.class);
                        if(baseEntity.getCode()==0){
                            // Null data swaps the list for the server's message text.
                            if(baseEntity.getData()!=null){
                                home_list_view.setVisibility(View.VISIBLE);
                                message.setVisibility(View.GONE);
                                // The adapter keeps a reference to the parsed list; the first
                                // element is shown as the newest entry.
                                auctionAdapter adapter=new auctionAdapter(LogisticsActivity.this,baseEntity.getData().getList());
                                home_list_view.setAdapter(adapter);
                            }else {
                                message.setVisibility(View.VISIBLE);
                                home_list_view.setVisibility(View.GONE);
                                message.setText(baseEntity.getMsg());
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }
    private void getLogisticsCancle(){
        OrderDao.getLogisticsCancle(orderId, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseEntity baseEntity=new Gson().fromJson(rs.getData().toString(),BaseEntity.class);
                        if(baseEntity.getCode()==0){
                           // RESULT_OK lets whatever started this screen for a result know the
                           // cancellation went through.
                           setResult(RESULT_OK);
                           finish();

                        }else {
                            // A nonzero code keeps the screen open and shows the server's message
                            // as a toast.
                            showToast(baseEntity.getMsg());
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
     * List adapter for the tracking rows; each row shows one entry's time and status.
     */
    public class auctionAdapter extends BaseAdapter {
        private Context context;
        List<LogisticsEntity.DataBean.ListBean> list=new ArrayList<LogisticsEntity.DataBean.ListBean>();
        public auctionAdapter(Context context, List<LogisticsEntity.DataBean.ListBean> objects){
            this.context=context;
            this.list=objects;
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
            // The row id is simply its position in the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
            // tag once, and reused rows read the cached holder back.
            if (null == convertView) {
                // The context must be a BaseActivity; LogisticsActivity passes itself.
                convertView = View.inflate((BaseActivity) context,
                        R.layout.logistics_item_layout, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.content = (TextView) convertView.findViewById(R.id.txt_content);
                holder.ll_bg =(LinearLayout)convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // The time is split onto two lines at every space. A null time is shown as empty
                // text and the status is still set.
                String time = list.get(position).getTime();
                holder.time.setText(time == null ? "" : time.replace(" ","\n"));
                holder.content.setText(list.get(position).getStatus());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The newest entry is highlighted
            if(position==0){
                holder.time.setTextColor(Color.parseColor("#333333"));
                holder.content.setTextColor(Color.parseColor("#333333"));
            }else {
                holder.time.setTextColor(Color.parseColor("#7f7f7f"));
                holder.content.setTextColor(Color.parseColor("#7f7f7f"));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }


        /**
         * Caches the row's views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            private TextView time;
            private TextView content;
            private LinearLayout ll_bg;

        }
    }
}

/*
 * Shows the signed-in user's pre-bids and proxy bids in a pull-to-refresh list, plus a toggle
 * image that flips and saves the user's home-show flag. init binds the views, wires the refresh
 * listener and the toggle, and starts the first load. getMyLotProxy asks AuctionDao for the data
 * and posts each reply to the UI thread. There the reply is parsed with Gson into an
 * EntrustEntity, its grouped lots are flattened into one list with header and divider flags, and a
 * new auctionAdapter is set. The adapter draws each row from a DataBean and opens
 * AuctionDetailActivity with that lot's id when the row is tapped.
 */
package com.example.auction.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.entity.EntrustEntity;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

//我的预出价/委托
public class MyEntrustActivity
  extends BaseActivity
{
  /**
   * Its background tracks the current user's isHomeShow flag, switching between open_bt and
   * close_bt.
   */
  private ImageView bt_img;
  /**
   * Visible only while the list has rows, and hidden together with the list when the data is
   * empty.
   */
  private LinearLayout button_linear;
  /**
   * Shown in place of the list when the server returns an empty data array.
   */
  private TextView no_data;
  private PullToRefreshListView pulltorefresh;
  
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // The layout must be set before init, because init looks up every view by id.
    setContentView(R.layout.my_entrust_layout);
    init();
  }
  
  private void init()
  {
    setTitle(this, "我的预出价/委托");
    
    this.pulltorefresh = ((PullToRefreshListView)findViewById(R.id.pulltorefresh));
    this.no_data = ((TextView)findViewById(R.id.no_data));
    this.bt_img = ((ImageView)findViewById(R.id.bt_img));
    this.button_linear = ((LinearLayout)findViewById(R.id.button_linear));
    
    // Only pulling from the start is enabled, and both callbacks reload the whole list with no
    // paging, so each refresh replaces the adapter.
    this.pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    this.pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        MyEntrustActivity.this.getMyLotProxy();
      }
      
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        MyEntrustActivity.this.getMyLotProxy();
      }
    });
    // The image starts from the flag stored on the current LoginManager user, so it matches before
    // any click.
    if (LoginManager.getInstance().getUserEntity().isHomeShow()) {
      this.bt_img.setBackgroundResource(R.drawable.open_bt);
    } else {
      this.bt_img.setBackgroundResource(R.drawable.close_bt);
    }
    getMyLotProxy();
    this.bt_img.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // The click flips the flag on the shared LoginUserInfo object, writes that object back
        // through LocalKeeperNew, and then swaps the image to match the new value.
        if (LoginManager.getInstance().getUserEntity().isHomeShow())
        {
          LoginUserInfo userInfo = LoginManager.getInstance().getUserEntity();
          userInfo.setHomeShow(false);
          LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userInfo);
          MyEntrustActivity.this.bt_img.setBackgroundResource(R.drawable.close_bt);
        }
        else
        {
          LoginUserInfo userInfo = LoginManager.getInstance().getUserEntity();
          userInfo.setHomeShow(true);
          LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userInfo);
          MyEntrustActivity.this.bt_img.setBackgroundResource(R.drawable.open_bt);
        }
      }
    });
  }
  
  /**
   * Both callbacks post to the UI thread because they touch views, and both call onRefreshComplete
   * so the pull indicator stops whether or not the request works.
   */
  private void getMyLotProxy()
  {
    AuctionDao.getMyLotProxy(new UIHandler()
    {
      public void onError(Result result)
      {
        // On error only the refresh indicator is stopped, and the current rows and visibility stay
        // as they were.
        MyEntrustActivity.this.runOnUiThread(new Runnable()
        {
          public void run()
          {
            MyEntrustActivity.this.pulltorefresh.onRefreshComplete();
          }
        });
      }
      
      public void onSuccess(final Result result)
        throws Exception
      {
        MyEntrustActivity.this.runOnUiThread(new Runnable()
        {
          public void run()
          {
            // The indicator is stopped before parsing, so it stops even when parsing throws.
            MyEntrustActivity.this.pulltorefresh.onRefreshComplete();
            try
            {
              // Any exception from parsing or binding below is caught and printed, leaving the
              // screen unchanged.
              EntrustEntity entity = new Gson().fromJson(result.getData().toString(), EntrustEntity.class);
              // A code of 0 is treated as success, and any other code shows the server's msg as a
              // toast. With code 0 but null data, nothing on screen changes.
              if (entity.getCode() == 0)
              {
                if ((entity != null) && (entity.getData() != null))
                {
                  if (entity.getData().size() > 0)
                  {
                    MyEntrustActivity.this.no_data.setVisibility(View.GONE);
                    MyEntrustActivity.this.pulltorefresh.setVisibility(View.VISIBLE);
                    MyEntrustActivity.this.button_linear.setVisibility(View.VISIBLE);
                    // flatten the grouped lots; the first lot of each group shows the group name,
                    // and every group after the first gets a divider
                    List<EntrustEntity.DataBean> list = new ArrayList<>();
                    // For example, groups [A, B] and [C] give the list A, B, C. A gets one=true
                    // and show=false, C gets one=true and show=true, and B gets neither.
                    for (int i = 0; i < entity.getData().size(); i++)
                    {
                      // Each element of data is itself a raw List that is cast to DataBean item by
                      // item.
                      List group = (List)entity.getData().get(i);
                      for (int j = 0; j < group.size(); j++)
                      {
                        if (j == 0)
                        {
                          ((EntrustEntity.DataBean)group.get(j)).setOne(true);
                          if (i != 0) {
                            ((EntrustEntity.DataBean)group.get(j)).setShow(true);
                          }
                        }
                        list.add((EntrustEntity.DataBean)group.get(j));
                      }
                    }
                    // A new adapter is built on each successful load instead of updating the old
                    // one.
                    MyEntrustActivity.this.pulltorefresh.setAdapter(new auctionAdapter(MyEntrustActivity.this, list));
                  }
                  else
                  {
                    // Empty data hides the list and the button row and shows the no_data text
                    // instead.
                    MyEntrustActivity.this.button_linear.setVisibility(View.GONE);
                    MyEntrustActivity.this.no_data.setVisibility(View.VISIBLE);
                    MyEntrustActivity.this.pulltorefresh.setVisibility(View.GONE);
                  }
                }
              }
              else
              {
                MyEntrustActivity.this.showToast(entity.getMsg());
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        });
      }
    });
  }
  
  //适配器
  public class auctionAdapter
    extends BaseAdapter
  {
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter reads the
     * same list object it was given.
     */
    List<EntrustEntity.DataBean> list = new ArrayList();
    private Context context;
    
    public auctionAdapter(Context context, List<EntrustEntity.DataBean> list)
    {
      this.context = context;
      this.list = list;
    }
    
    public int getCount()
    {
      return this.list.size();
    }
    
    public Object getItem(int position)
    {
      return null;
    }
    
    public long getItemId(int position)
    {
      // The item id is simply the row position.
      return position;
    }
    
    /**
     * Rows are recycled through a ViewHolder kept in the view's tag. The first try block fills the
     * fields, and the second attaches the click listener.
     */
    public View getView(final int position, View view, ViewGroup parent)
    {
      MyEntrustActivity.auctionAdapter.ViewHolder holder;
      // A row is inflated only when there is no recycled view. Storing the holder as the tag lets
      // recycled rows skip findViewById.
      if (view == null)
      {
        view = View.inflate((BaseActivity)this.context, R.layout.item_lotproxy_layout, null);
        holder = new MyEntrustActivity.auctionAdapter.ViewHolder();
        holder.img = ((ImageView)view.findViewById(R.id.img));
        holder.title = ((TextView)view.findViewById(R.id.title));
        holder.money = ((TextView)view.findViewById(R.id.money));
        holder.money2 = ((TextView)view.findViewById(R.id.money2));
        holder.my_type = ((TextView)view.findViewById(R.id.my_type));
        holder.title_text = ((TextView)view.findViewById(R.id.title_text));
        holder.specname = ((TextView)view.findViewById(R.id.specname));
        holder.view = view.findViewById(R.id.view);
        holder.txt_assess = ((TextView)view.findViewById(R.id.txt_assess));
        holder.dealPrice = ((TextView)view.findViewById(R.id.tx_dealPrice));
        view.setTag(holder);
      }
      else
      {
        holder = (MyEntrustActivity.auctionAdapter.ViewHolder)view.getTag();
      }
      try
      {
        int preProxyState = this.list.get(position).getPreProxyState();
        String lotAuthor = this.list.get(position).getLotAuthor();
        String createYear = this.list.get(position).getCreateYear();
        String lotName = this.list.get(position).getLotName();
        // Null parts become empty strings, and non-null parts get a trailing space. For example,
        // author "X", year null and name "Y" give "X " + "" + "Y ".
        String author = lotAuthor == null ? "" : lotAuthor + " ";
        String year = createYear == null ? "" : createYear + " ";
        String name = lotName == null ? "" : lotName + " ";
        // The signed-in user's id is compared with winUserId: a match shows 领先 in red, and
        // anything else shows 被超出 in gray. The style is set on every bind because the row may be
        // recycled.
        if (LoginManager.getInstance().getUserEntity().getUser_info().getId() == this.list.get(position).getWinUserId())
        {
          holder.my_type.setText("领先");
          holder.my_type.setTextColor(MyEntrustActivity.this.getResources().getColor(R.color.red));
          holder.my_type.setBackground(MyEntrustActivity.this.getResources().getDrawable(R.drawable.rounded_corners_red));
        }
        else
        {
          holder.my_type.setTextColor(MyEntrustActivity.this.getResources().getColor(R.color.mgray));
          holder.my_type.setBackground(MyEntrustActivity.this.getResources().getDrawable(R.drawable.rounded_corners_black));
          holder.my_type.setText("被超出");
        }
        // A preProxyState of 1 marks a pre-bid row, which shows the status and price lines under
        // the label 我的预出价. Any other state is a proxy bid (委托), and both lines are hidden.
        if (preProxyState == 1)
        {
          holder.my_type.setVisibility(View.VISIBLE);
          holder.dealPrice.setVisibility(View.VISIBLE);
          holder.title_text.setText("我的预出价:");
        }
        else
        {
          holder.dealPrice.setVisibility(View.GONE);
          holder.my_type.setVisibility(View.GONE);
          holder.title_text.setText("我的委托:");
        }
        // The lot number is coloured through an HTML font tag that Html.fromHtml turns into styled
        // text.
        holder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot " + this.list.get(position).getLotNum() + "</font> " + author + year + name));
        // The thumbnail loads through ImageLoader, with bg_common_gray as the placeholder.
        ImageLoader.getInstance().displayImage(this.list.get(position).getMinUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
        // The estimate has three cases: assessInquiry 0 shows 估价待询, both bounds 0 shows 无底价, and
        // otherwise the text is "RMB low - high", with each bound passed through num2thousand.
        if (this.list.get(position).getAssessInquiry() == 0)
        {
          holder.txt_assess.setText("估价:    ");
          holder.money.setText("估价待询");
        }
        else if ((this.list.get(position).getAssessValue() == 0) && (this.list.get(position).getAssessEndValue() == 0))
        {
          holder.txt_assess.setText("无底价");
          holder.money.setText("");
        }
        else
        {
          holder.txt_assess.setText("估价:    ");
          holder.money.setText("RMB " + StringUtils.num2thousand("" + this.list.get(position).getAssessValue()) + " - " + StringUtils.num2thousand("" + this.list.get(position).getAssessEndValue()));
        }
        // money2 always shows the lot's maxPrice, whatever the states are.
        holder.money2.setText("RMB " + StringUtils.num2thousand("" + this.list.get(position).getMaxPrice()));
        holder.specname.setText(this.list.get(position).getSpecName());
        // The isOne and isShow flags come from getMyLotProxy and drive the group header and
        // divider. Both branches set visibility so a recycled row keeps no stale state.
        if (this.list.get(position).isOne()) {
          holder.specname.setVisibility(View.VISIBLE);
        } else {
          holder.specname.setVisibility(View.GONE);
        }
        if (this.list.get(position).isShow()) {
          holder.view.setVisibility(View.VISIBLE);
        } else {
          holder.view.setVisibility(View.GONE);
        }
        // Only states 1, 2 and 3 write a price into dealPrice, and other states leave it empty.
        // States 1 and 2 show the current price. State 3 shows the deal price, or 未成交 when it is 0.
        int lotState = this.list.get(position).getLotState();
        // Clearing first matters because the view may come from another row that had a price.
        holder.dealPrice.setText("");
        if (lotState == 1)
        {
          holder.dealPrice.setText("当前价:   RMB " + StringUtils.num2thousand("" + this.list.get(position).getPrice()));
        }
        else if (lotState == 2)
        {
          holder.dealPrice.setText("当前价:   RMB " + StringUtils.num2thousand("" + this.list.get(position).getPrice()));
        }
        else if (lotState == 3)
        {
          if (this.list.get(position).getDealPrice() == 0)
          {
            holder.dealPrice.setText("未成交");
          }
          else
          {
            // The deal price is multiplied by 1.15, and the double result is turned into text by
            // string concatenation before num2thousand formats it.
            double dealPrice = this.list.get(position).getDealPrice();
            holder.dealPrice.setText("成交价:   RMB " + StringUtils.num2thousand(dealPrice * 1.15D + ""));
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Any binding exception returns the row partly filled and skips attaching the click
        // listener.
        return view;
      }
      try
      {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View clicked)
          {
            // Returns early when ButtonUtils reports a fast repeat click for this position.
            if (ButtonUtils.isFastDoubleClick(position)) {
              return;
            }
            Intent intent = new Intent(MyEntrustActivity.this, AuctionDetailActivity.class);
            // The tapped row's lot id is passed to the detail screen under the extra key "lotid".
            intent.putExtra("lotid", MyEntrustActivity.auctionAdapter.this.list.get(position).getLotId());
            MyEntrustActivity.this.startActivity(intent);
          }
        });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return view;
    }
    
    /**
     * Holds the child views of one inflated row so getView can fill them without searching again.
     */
    private class ViewHolder
    {
      private TextView dealPrice;
      private ImageView img;
      private TextView money;
      private TextView money2;
      private TextView my_type;
      private TextView specname;
      private TextView title;
      private TextView title_text;
      private TextView txt_assess;
      private View view;
      
      private ViewHolder() {}
    }
  }
}

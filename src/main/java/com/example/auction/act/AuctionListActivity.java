/*
 * Shows a paged list of auction specs with pull-to-refresh in both directions, and each row runs
 * its own one-second countdown. Pull gestures set pageNo and call getAuctionList. Its callback
 * moves onto the UI thread, then replaces list with page 1 or appends a later page, and rolls
 * pageNo back when a page fails. The adapter reads the shared list on every bind and starts a
 * Timer per row, whose ticks reach a Handler that updates that row's text. Every Timer started is
 * kept in timers, so loading a new first page, or onDestroy, can cancel them all.
 */
package com.example.auction.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.HomeDao;
import com.example.auction.entity.AuctionLIstEntity;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AuctionListActivity extends BaseActivity {
    private PullToRefreshListView auction_list_refresh;
    /**
     * Page to request next: 1 means replace the list, and higher values mean append. It is set
     * before each getAuctionList call and read again when the response arrives.
     */
    private int pageNo=1;
    private String auctionId;
    private String title="";
    /**
     * Backing data for the adapter. It is changed only inside the UI-thread response callback, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<AuctionLIstEntity.DataBean.IndexSpecListBean> list=new ArrayList<>();
    private auctionAdapter adapter;
    /**
     * Row Timers still registered, so cancelTimers can stop them. Rebinding a row removes its old
     * Timer from here before adding the new one.
     */
    private List<Timer> timers=new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_list_layout);
        init();
    }
    @Override
    protected void onDestroy() {
        // Timers tick on their own threads and keep posting messages, so they are stopped before
        // the activity goes away.
        cancelTimers();
        super.onDestroy();
    }
    private void cancelTimers() {
        for(Timer t:timers){
            t.cancel();
        }
        timers.clear();
    }
    private void init() {
        title=getIntent().getStringExtra("title");
        // Falls back to a fixed default title when no "title" extra was passed.
        if(title==null){
            setTitle(this,"拍卖专场");
        }else {
            setTitle(this,title);
        }
        auction_list_refresh=(PullToRefreshListView)findViewById(R.id.auction_list_refresh);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        auction_list_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        auction_list_refresh.getListView().setDividerHeight(0);
        auction_list_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageNo=1;
                getAuctionList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Incremented before the request; both callbacks undo this when the page fails.
                pageNo++;
                getAuctionList();
            }
        });
        // Initial load, with pageNo still 1.
        getAuctionList();
    }
    /**
     * Pads a time unit to two digits for the countdown text: 5 gives "05", 12 gives "12".
     */
    private String getTv(long time) {
        if(time>=10){
            return time+"";
        }else {
            return "0"+time;
        }
    }
    /**
     * Adapter over the activity's list. It holds no data of its own, so getCount and getItem
     * always reflect the current list.
     */
    public class  auctionAdapter extends BaseAdapter{
        private Context context;
        public auctionAdapter(Context context) {
           this.context=context;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder=null;
            if(view==null){
                // The context is cast to BaseActivity, so the adapter must be built with one; the
                // only construction passes AuctionListActivity.this.
                view = View.inflate((BaseActivity)context, R.layout.auction_item, null);
                viewHolder= new ViewHolder();
                viewHolder.paimaihui_type=(TextView)view.findViewById(R.id.paimaihui_type);
                viewHolder.img_hid=(ImageView)view.findViewById(R.id.img_hid);
                viewHolder.name=(TextView)view.findViewById(R.id.name);
                viewHolder.time=(TextView)view.findViewById(R.id.time);
                viewHolder.state=(TextView)view.findViewById(R.id.state);
                viewHolder.txt_time=(TextView)view.findViewById(R.id.txt_time);
                view.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) view.getTag();
            }
         // Everything from the image to the timer is bound inside one try. A bad item, such as a
         // null status, lands in the catch instead of breaking the list.
         try {
             ImageLoader.getInstance().displayImage(list.get(position).getHfileIds(), viewHolder.img_hid, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
             viewHolder.name.setText(list.get(position).getSpecName());
             viewHolder.time.setText(list.get(position).getStartTime());
             // auctionType 1 gets one sale label and every other value gets the other. The click
             // handler below uses the same test to pick the detail screen.
             if(list.get(position).getAuctionType()==1){
                 viewHolder.paimaihui_type.setText("限时拍");
             }else {
                 viewHolder.paimaihui_type.setText("同步拍");
             }
             // Status strings "1", "2" and "3" map to state labels. Any other value leaves the
             // text that the recycled view last showed.
             if(list.get(position).getStatus().equals("1")){
                 viewHolder.state.setText("待拍卖");
             }
             else if(list.get(position).getStatus().equals("2")){
                 viewHolder.state.setText("拍卖中");
             }
             else if(list.get(position).getStatus().equals("3")){
                 viewHolder.state.setText("已结束");
             }
             // The countdown line is visible only for status "1". The timer below still runs for
             // other statuses and updates a hidden view.
             if(list.get(position).getStatus().equals("1")){
                 viewHolder.txt_time.setVisibility(View.VISIBLE);
             }else {
                 viewHolder.txt_time.setVisibility(View.GONE);
             }
            // The countDown value is split into days, hours, minutes and seconds by subtracting
            // the larger units. Example: 90061 gives 1 day (90061/86400), 1 hour (90061/3600 = 25,
            // minus 24), 1 minute (1501 - 1440 - 60) and 1 second (90061 - 86400 - 3600 - 60).
            long time = list.get(position).getCountDown();
             viewHolder.mDay = time / 60 / 60 /24;
             viewHolder.mHour = (time / 60 / 60)-(viewHolder.mDay*24);
             viewHolder.mMin = (time / 60)-(viewHolder.mDay*24*60)- (viewHolder.mHour * 60);
             viewHolder.mSecond = time -(viewHolder.mDay*24*60*60)-(viewHolder.mHour * 60 * 60) - (viewHolder.mMin * 60);
             // The tick handler counts down the holder's own fields, not the item. Each rebind
             // therefore restarts from the item's countDown.
             final ViewHolder finalViewHolder = viewHolder;
             // Created on the UI thread during getView, so the no-argument Handler delivers ticks
             // there and handleMessage may update the TextView.
             Handler timeHandler = new Handler() {
                 @Override
                 public void handleMessage(Message msg) {
                     super.handleMessage(msg);
                     if (msg.what == 1) {
                         // Borrowing cascades from seconds to minutes, hours and days. When days
                         // drop below zero every field is clamped to 0, so a countDown of 0 shows
                         // all zeros on the first tick and stops.
                         finalViewHolder.mSecond--;
                         if (finalViewHolder.mSecond < 0) {
                             // 重新计算 分钟数
                             finalViewHolder.mMin--;
                             finalViewHolder.mSecond = 59;
                             if (finalViewHolder.mMin < 0) {
                                 // 重新计算 小时数
                                 finalViewHolder.mMin = 59;
                                 finalViewHolder.mHour = finalViewHolder.mHour - 1;
                                 if (finalViewHolder.mHour < 0) {
                                     //重新计算 天数
                                     finalViewHolder.mHour = 23;
                                     finalViewHolder.mDay--;
                                     if (finalViewHolder.mDay < 0) {
                                         finalViewHolder.mDay = 0;
                                         finalViewHolder.mHour = 0;
                                         finalViewHolder.mMin = 0;
                                         finalViewHolder.mSecond = 0;
                                     }
                                 }
                             }
                         }
                         // 将计算的时间赋值给 holder.txt_time 并设置给 UI 显示

                         finalViewHolder.txt_time.setText(Html.fromHtml("距拍卖开始"+getTv(finalViewHolder.mDay) + "天" + getTv(finalViewHolder.mHour) + "时" + getTv(finalViewHolder.mMin) + "分" + getTv(finalViewHolder.mSecond) + "秒"));
                         //倒计时完毕
                         if (finalViewHolder.mSecond == 0 && finalViewHolder.mDay == 0 && finalViewHolder.mHour == 0 && finalViewHolder.mMin == 0) {
                             //取消定时器
                             finalViewHolder.timer.cancel();
                         }
                     }
                 }
             };
             // Runs on the Timer's background thread, so it only posts a message with what 1 to
             // the handler and never touches views.
             TimerTask timerTask = new TimerTask() {
                 @Override
                 public void run() {
                     Message message = Message.obtain();
                     message.what = 1;
                     timeHandler.sendMessage(message);
                 }
             };
             //定时器

             if (viewHolder.timer != null) {
                 // A recycled view still holds the previous row's Timer. Without cancelling it,
                 // two timers would write to the same txt_time.
                 timers.remove(viewHolder.timer);
                 viewHolder.timer.cancel();
                 viewHolder.timer = null;
             }
             // Delay 0 fires the first tick at once, so the first text shown is already one second
             // below the computed values. Later ticks follow every 1000 ms.
             viewHolder.timer = new Timer();
             timers.add(viewHolder.timer);
             viewHolder.timer.schedule(timerTask, 0, 1000);
         }catch (Exception e){
           e.printStackTrace();
           // On failure the row's timer is stopped and unregistered and the countdown is hidden,
           // so a recycled view stops counting for its old item.
           if (viewHolder.timer != null) {
               timers.remove(viewHolder.timer);
               viewHolder.timer.cancel();
               viewHolder.timer = null;
           }
           viewHolder.state.setText("");
           viewHolder.txt_time.setVisibility(View.GONE);
         }
            // The position is captured per bind, and the spec id is passed under both "id" and
            // "specId". Type 1 (限时拍) opens SpecDetailActivity2, the rest SpecDetailActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(AuctionListActivity.this, list.get(position).getAuctionType() == 1 ? SpecDetailActivity2.class : SpecDetailActivity.class);
                        intent.putExtra("id", list.get(position).getSpecId());
                        intent.putExtra("specId",  list.get(position).getSpecId());
                        intent.putExtra("specNum",  list.get(position).getSpecNum());
                        intent.putExtra("auctionId", list.get(position).getAuctionId());
                        intent.putExtra("title", list.get(position).getSpecName());
                        AuctionListActivity.this.startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHolder {
            private ImageView img_hid;
            private TextView name,time,state,paimaihui_type,txt_time,hot_zhuanchang;
            private long mDay = 0, mHour = 0, mMin = 0, mSecond = 0;//天，小时，分钟，秒
            private Timer timer;
        }
    }
    /**
     * Requests page pageNo. Both callbacks switch to the UI thread before touching views or list.
     */
    private void getAuctionList() {
        HomeDao.getauctionList(pageNo, new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                AuctionListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the pull indicator first, so it ends whatever the response code
                        // is.
                        auction_list_refresh.onRefreshComplete();
                        // The response data is parsed from its string form; code 0 means success.
                        AuctionLIstEntity auctionLIstEntity=new Gson().fromJson((rs.getData()).toString(),AuctionLIstEntity.class);
                        if(auctionLIstEntity.getCode()==0){
                            if(pageNo==1){
                                // Page 1 replaces everything: old row timers are cancelled, a new
                                // adapter is set on the list view, and list is refilled.
                                cancelTimers();
                                adapter=new auctionAdapter(AuctionListActivity.this);
                                list.clear();
                                list.addAll(auctionLIstEntity.getData().getIndexSpecList());
                                auction_list_refresh.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                list.addAll(auctionLIstEntity.getData().getIndexSpecList());
                                // 通知已绑定到列表的适配器
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else if(pageNo>1){
                            // A non-zero code on a later page undoes the earlier pageNo++, so the
                            // same page is requested again. On page 1 there is nothing to roll
                            // back.
                            pageNo--;
                        }
                    }
                });
            }
            @Override
            public void onError(Result<String> result) {
                AuctionListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is rolled back on error, so the next pull-up asks for the
                        // failed page again.
                        auction_list_refresh.onRefreshComplete();
                        if(pageNo>1){
                            pageNo--;
                        }
                    }
                });
            }
        });
    }
}

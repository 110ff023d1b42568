/*
 * Shows two sections on one screen. rv_1 holds won lots fetched by FavoriteDao.getHistoryAuction,
 * and rv_2 holds auction names fetched by AuctionDao.getHistoryList2 with type 1. init sets up
 * both RecyclerViews and starts both requests. Swipe-to-refresh reloads only the lot list, and
 * every callback of both requests ends by stopping the swipe spinner. Tapping an auction name
 * opens MypaizhongActivity for that auction, and tapping a lot opens AuctionDetailActivity.
 */
package com.example.auction.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.auction.R;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.HistoryAuctionEntity;
import com.example.auction.entity.HistoryListEntity2;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MypaizhongActivity2 extends BaseActivity implements View.OnClickListener{

    private RecyclerView rv_1,rv_2;
    private SwipeRefreshLayout auction_refresh;
    /**
     * Holds the auction-name section. It is hidden at start and shown only when getHistoryList
     * gets a non-empty list with code 0.
     */
    private RelativeLayout history_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_paizhong_activity_layout2);
        init();
        // Must come after init, because init is what assigns auction_refresh.
        setSwipe();
    }

    private void setSwipe() {
        auction_refresh.setColorSchemeResources(R.color.chengxuan_color_yellow);
        auction_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A swipe reloads only the lot list. The auction-name section is left as it is.
                getlist();
            }
        });
    }
    /**
     * Called on the error and success paths of both requests. Whichever reply arrives first hides
     * the spinner.
     */
    public void SwipeIsFinish(){
        auction_refresh.setRefreshing(false);
    }

    private void init() {
        setTitle(this,"我拍中的");
        auction_refresh = (SwipeRefreshLayout)findViewById(R.id.auction_refresh);
        history_relative = (RelativeLayout)findViewById(R.id.history_relative);
        rv_1=(RecyclerView)findViewById(R.id.rv_1);
        rv_2=(RecyclerView)findViewById(R.id.rv_2);
        // Both lists have vertical scrolling turned off
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {

                return false;

            }
        };
        // A second manager instance is needed because a RecyclerView LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {

                return false;

            }
        };
        rv_1.setLayoutManager(linearLayoutManager);
        rv_2.setLayoutManager(linearLayoutManager2);
        getlist();
        // Hidden before the request, so the section appears only when getHistoryList finds
        // records.
        history_relative.setVisibility(View.GONE);
        getHistoryList();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        }
    }
    private void getlist() {
        // The arguments 100 and 1 are fixed, so the first load and every refresh ask for the same
        // data.
        FavoriteDao.getHistoryAuction(100,1, new UIHandler() {
            @Override
            public void onError(Result rs) {
                SwipeIsFinish();
            }

            @Override
            public void onSuccess(final Result rs) throws Exception{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Gson gson = new Gson();
                            HistoryAuctionEntity entity=gson.fromJson(rs.getData().toString(),HistoryAuctionEntity.class);
                            // When the records are missing or empty, rv_1 keeps whatever adapter
                            // it already had, and no empty-state view is shown here.
                            if (entity!=null&&entity.getData()!=null&&entity.getData().getRecords()!=null) {
                                if(entity.getData().getRecords().size()>0){
                                    AuctionAdapter adapter=new AuctionAdapter(MypaizhongActivity2.this,entity.getData().getRecords());
                                    rv_1.setAdapter(adapter);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the spinner stops even when parsing fails.
                        SwipeIsFinish();
                    }
                });
            }
        });

    }

    private void getHistoryList() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", 1);
        AuctionDao.getHistoryList2(param, new UIHandler() {
            @Override
            public void onError(Result rs) {
                SwipeIsFinish();
            }

            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The status code is read with org.json apart from the Gson parse. A
                            // missing "code" throws, and that is caught below.
                            JSONObject json=new JSONObject(rs.getData().toString());
                            int code = json.getInt("code");
                            Gson gson = new Gson();
                            HistoryListEntity2 entity=gson.fromJson(rs.getData().toString(),HistoryListEntity2.class);
                            // Only code 0 changes the section. Any other code leaves its
                            // visibility and adapter as they were.
                            if(code==0){
                                if(entity.getData().getRecords().size()>0){
                                    history_relative.setVisibility(View.VISIBLE);
                                    AuctionAdapter2 adapter2=new AuctionAdapter2(MypaizhongActivity2.this,entity.getData().getRecords());
                                    rv_2.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }else {
                                    history_relative.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SwipeIsFinish();
                    }
                });
            }
        });

    }
    /**
     * Adapter for auction names. Tapping an item opens MypaizhongActivity with the auction name
     * passed as "title" and its id as "auctionId".
     */
    public class AuctionAdapter2 extends RecyclerView.Adapter<AuctionAdapter2.ViewHolder>{
        Context context;
        List<HistoryListEntity2.records>list2;
        /**
         * Count returned by getItemCount. It is updated only when list2 is non-null and non-empty,
         * and otherwise the last stored value is returned, which starts at 0.
         */
        private int mSize;

        public AuctionAdapter2(Context context, List<HistoryListEntity2.records>list2) {
            this.context = context;
            this.list2 = list2;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auction_history_item2, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.name.setText(list2.get(position).getAuctionName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps that ButtonUtils.isFastDoubleClick reports as too quick are dropped, so
                    // a double tap does not open two screens.
                    if (ButtonUtils.isFastDoubleClick(8)) {
                        return;
                    }
                    Intent intent=new Intent(MypaizhongActivity2.this,MypaizhongActivity.class);
                    intent.putExtra("title",list2.get(position).getAuctionName());
                    // MypaizhongActivity reads this as an int extra and falls back to 0 if it is
                    // absent.
                    intent.putExtra("auctionId",list2.get(position).getAuctionId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            if(list2!=null&&list2.size()>0){
                mSize=list2.size();
            }
            return mSize;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            private TextView name;
            public ViewHolder(View itemView) {
                super(itemView);
                name=(TextView)itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * RecyclerView version of the row binding in MypaizhongActivity's auctionAdapter. It differs
     * in text only: an estimate with both bounds 0 reads "无底价" with no "估价" prefix, and the range
     * label is "估价: " with a trailing space.
     */
    public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.ViewHolder>{
        Context context;
        List<HistoryAuctionEntity.DataBean.RecordsBean>list;
        private int mSize;

        public AuctionAdapter(Context context, List<HistoryAuctionEntity.DataBean.RecordsBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_auction_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // orderConfirm 0 shows the marker and other values hide it. Both branches are
                // needed because bound holders are reused across positions.
                if(list.get(position).getOrderConfirm()==0){
                    holder.sure_txt.setVisibility(View.VISIBLE);
                }else {
                    holder.sure_txt.setVisibility(View.GONE);
                }

                holder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot "+list.get(position).getLotNum()+"</font> "+
                        list.get(position).getLotName()));
                ImageLoader.getInstance().displayImage(list.get(position).getMinUrl(),holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                // If assessInquiry is 0, the text reads "估价待询". If both bounds are 0, it reads
                // "无底价". Otherwise it shows "RMB low - high" with each bound formatted by
                // StringUtils.num2thousand. The amount is cleared in the blank cases so a reused
                // holder shows no stale figure.
                if(list.get(position).getAssessInquiry()==0){
                    holder.txt_assess.setText("估价待询");
                    holder.money.setText("");
                }else {
                    if(list.get(position).getAssessValue()==0&&list.get(position).getAssessEndValue()==0){
                        holder.txt_assess.setText("无底价");
                        holder.money.setText("");
                    }else {
                        holder.txt_assess.setText("估价: ");
                        holder.money.setText("RMB " +StringUtils.num2thousand(list.get(position).getAssessValue()+"")+" - "+StringUtils.num2thousand(list.get(position).getAssessEndValue()+""));
                    }
                }
                // A deal price of 0 reads "未成交" with a blank amount. Any other price shows "落槌价:"
                // and the formatted value.
                if(list.get(position).getDealPrice()==0){
                    holder.txt_down.setText("未成交");
                    holder.money2.setText("");
                }else {
                    holder.txt_down.setText("落槌价:");
                    holder.money2.setText("RMB " +StringUtils.num2thousand(list.get(position).getDealPrice()+""));
                }
                // Replaces the listener on each bind. It opens the lot detail with the lot id,
                // islot true and the lot name as "specNum".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MypaizhongActivity2.this, AuctionDetailActivity.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        intent.putExtra("islot", true);
                        intent.putExtra("specNum", list.get(position).getLotName());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A failure while binding one row is printed, and that holder stays partly
                // updated.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Same caching as in AuctionAdapter2: an empty or null list returns the previously
            // stored count.
            if(list!=null&&list.size()>0){
                mSize=list.size();
            }
            return mSize;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView img;
            private TextView title, money, txt_down,txt_assess, sure_txt,money2;
            /**
             * Looks up the seven child views once per inflated row, so binding does no
             * findViewById calls.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                img = 		(ImageView)itemView.findViewById(R.id.img);
                title = 	(TextView)itemView.findViewById(R.id.title);
                money = 	(TextView)itemView.findViewById(R.id.money);
                money2 = 	(TextView)itemView.findViewById(R.id.money2);
                txt_down = 	(TextView)itemView.findViewById(R.id.txt_down);
                txt_assess = 	(TextView)itemView.findViewById(R.id.txt_assess);
                sure_txt = 	(TextView)itemView.findViewById(R.id.sure_txt);
            }
        }
    }
}

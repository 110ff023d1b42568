/*
 * Shows the lots won within one auction, chosen by the "auctionId" intent extra, in a
 * pull-to-refresh list. init wires the refresh gestures and triggers the first load. Every load
 * goes through getlist, which asks FavoriteDao.getHistoryAuction2 for the data. On success,
 * getlist parses the JSON with Gson into HistoryAuctionEntity2, shows the bidder's lot-number
 * label, and either installs a new auctionAdapter or shows the no-data view. The adapter draws
 * each lot's title, thumbnail, estimate, hammer price and confirmation marker. Tapping a row opens
 * AuctionDetailActivity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.HistoryAuctionEntity2;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MypaizhongActivity extends BaseActivity implements View.OnClickListener{


    private PullToRefreshListView pulltorefresh;
    /**
     * Starts at 0, is set to 1 by a pull-down and goes up by one on each pull-up.
     */
    private int pageNo;
    /**
     * Shown only when the server returns an empty lot list, and then the list view is hidden in
     * its place.
     */
    private TextView no_data;
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_paizhong_activity_layout);
        init();
    }

    private void init() {
        setTitle(this,"我拍中的");
        pulltorefresh=(PullToRefreshListView)findViewById(R.id.pulltorefresh);
        no_data=(TextView) findViewById(R.id.no_data);
        tv_number=(TextView)findViewById(R.id.tv_number);
        // BOTH turns on the pull-down and pull-up gestures, which reach the two callbacks below.
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                pageNo=1;
                getlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
                pageNo++;
                getlist();
            }
        });
        // Loads once right away, so the screen fills without waiting for a gesture.
        getlist();

    }

    /**
     * Sends type 1 and the auction id. getIntExtra gives 0 when the caller passed no "auctionId".
     * Each successful call swaps in a new adapter, so results replace the rows rather than adding
     * to them.
     */
    private void getlist() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", 1);
        param.put("auctionId", getIntent().getIntExtra("auctionId",0));
        FavoriteDao.getHistoryAuction2(param, new UIHandler() {
            @Override
            public void onError(Result rs) {
                // Only stops the refresh indicator, and the rows on screen stay as they were.
                pulltorefresh.onRefreshComplete();
            }

            @Override
            public void onSuccess(final Result rs) throws Exception{
                // The view changes are posted with runOnUiThread because Android only lets views
                // be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Done before parsing, so the indicator stops even when the parse below
                        // throws.
                        pulltorefresh.onRefreshComplete();
                        try {
                            Gson gson = new Gson();
                            HistoryAuctionEntity2 entity=gson.fromJson(rs.getData().toString(),HistoryAuctionEntity2.class);
                            // For example, a lot number of 12 shows as "竞投牌号：12".
                            tv_number.setText("竞投牌号："+entity.getData().getLotNum());
                            if (entity!=null&&entity.getData()!=null&&entity.getData().getLotListVoList()!=null) {
                                if(entity.getData().getLotListVoList().size()>0){
                                    no_data.setVisibility(View.GONE);
                                    pulltorefresh.setVisibility(View.VISIBLE);
                                    // A new adapter each time means the old rows are dropped
                                    // rather than merged.
                                    pulltorefresh.getListView().setAdapter(new auctionAdapter(MypaizhongActivity.this,entity.getData().getLotListVoList()));
                                }else {
                                    no_data.setVisibility(View.VISIBLE);
                                    pulltorefresh.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            // Any parse or null error is only printed, and the screen keeps its
                            // previous state.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        }
    }


    /**
     * ListView adapter over the list it is handed. The constructor keeps that list reference, and
     * the empty ArrayList default is replaced at once.
     */
    public class auctionAdapter extends BaseAdapter {
        List<HistoryAuctionEntity2.lotListVoList> list = new ArrayList<>();
        private Context context;

        public auctionAdapter(Context context, List<HistoryAuctionEntity2.lotListVoList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            // Row ids are just positions.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and looks up the child views only for a new row. A recycled row gets its
            // cached ViewHolder back from the tag.
            if (convertView == null) {
                convertView = View.inflate((BaseActivity) context, R.layout.item_auction_layout, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView
                        .findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.money2 = (TextView) convertView.findViewById(R.id.money2);
                holder.txt_down = (TextView) convertView
                        .findViewById(R.id.txt_down);
                holder.txt_assess = (TextView) convertView.findViewById(R.id.txt_assess);
                holder.sure_txt = (TextView) convertView.findViewById(R.id.sure_txt);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // orderConfirm 0 shows the marker and any other value hides it. Both branches are
                // needed because a recycled row keeps the visibility from its last position.
                if(list.get(position).getOrderConfirm()==0){
                    holder.sure_txt.setVisibility(View.VISIBLE);
                }else {
                    holder.sure_txt.setVisibility(View.GONE);
                }

                // For example, lot number 5 named "Vase" renders as "Lot 5" in #A57A43 followed by
                // "Vase".
                holder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot "+list.get(position).getLotNum()+"</font> "+
                        list.get(position).getLotName()));
                ImageLoader.getInstance().displayImage(list.get(position).getMinUrl(),holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));

                // If assessInquiry is 0, the estimate reads "估价待询". Otherwise, if both bounds are
                // 0 it reads "估价：无底价". If not, each bound goes through StringUtils.num2thousand as
                // "RMB low - high". The amount text is cleared in the blank cases so a recycled
                // row does not show an old figure.
                if(list.get(position).getAssessInquiry()==0){
                    holder.txt_assess.setText("估价待询");
                    holder.money.setText("");
                }else {
                    if(list.get(position).getAssessValue()==0&&list.get(position).getAssessEndValue()==0){
                        holder.txt_assess.setText("估价：无底价");
                        holder.money.setText("");
                    }else {
                        holder.txt_assess.setText("估价:");
                        holder.money.setText("RMB " +StringUtils.num2thousand(list.get(position).getAssessValue()+"")+" - "+StringUtils.num2thousand(list.get(position).getAssessEndValue()+""));
                    }
                }
                // A deal price of 0 shows "未成交" with no amount. Any other value shows "落槌价:" and
                // the formatted price.
                if(list.get(position).getDealPrice()==0){
                    holder.txt_down.setText("未成交");
                    holder.money2.setText("");
                }else {
                    holder.txt_down.setText("落槌价:");
                    holder.money2.setText("RMB " +StringUtils.num2thousand(list.get(position).getDealPrice()+""));
                }
                // Set again on every bind, replacing the listener from the row's previous
                // position. It opens the detail screen with the lot id, islot true and the lot
                // name as "specNum".
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MypaizhongActivity.this, AuctionDetailActivity.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        intent.putExtra("islot", true);
                        intent.putExtra("specNum", list.get(position).getLotName());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // An error in one row is printed, and that row is returned only partly filled.
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView img;
            private TextView title, money, txt_down,txt_assess, sure_txt,money2;
        }

    }

}

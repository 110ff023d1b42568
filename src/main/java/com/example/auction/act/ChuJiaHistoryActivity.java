/*
 * Shows the bid history of one lot as a pull-to-refresh list, paged ten records at a time.
 * getHistoryList requests the page held in current. The shared tag field tells the result handler
 * whether to rebuild the list or append to it; a refresh clears the list and inserts a synthetic
 * header record before the fetched rows. The adapter draws that header row at position 0 in bold,
 * marks records with state 1 in red, masks each paddle number and tags the signed-in user's own
 * bids.
 */
package com.example.auction.act;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.entity.ChuJiaHistoryBean;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  :出价记录
 * ***********************************************************
 */
public class ChuJiaHistoryActivity extends BaseActivity {

    PullToRefreshListView search_pulltorefresh;

    /**
     * After a successful refresh, row 0 is the synthetic header and real records follow from index
     * 1.
     */
    private List<ChuJiaHistoryBean.Records> list = new ArrayList<>();
    auctionAdapter adapter;
    int lotId;
    /**
     * 1-based page number; pull-down resets it to 1, and pull-up advances it before the request is
     * sent.
     */
    int current=1;
    int tag=1;//1刷新2加载更多
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chujia_history);
        initView();
        adapter = new auctionAdapter(ChuJiaHistoryActivity.this);
        search_pulltorefresh.getListView().setAdapter(adapter);
        // BOTH enables pull-down for refresh and pull-up for the next page.
        search_pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        search_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current=1;
                tag=1;
                getHistoryList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                tag=2;
                getHistoryList();
            }

        });
    }
    private void initView() {
        // Lot id from the "lotid" extra, 0 when missing; it is read before the first request is
        // sent.
        lotId = getIntent().getIntExtra("lotid", 0);
        setTitle(this, "出价记录");
        // The first page is requested with the default current 1 and tag 1, so the first response
        // builds the list with its header row.
        getHistoryList();
        search_pulltorefresh = (PullToRefreshListView) findViewById(R.id.search_pulltorefresh);
    }

    private void getHistoryList() {
        AuctionDao.getHistoryList(lotId, 10,current,new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                ChuJiaHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh animation is ended before parsing, so it stops even when the
                        // response carries no records.
                        search_pulltorefresh.onRefreshComplete();
                        Gson gson = new Gson();
                        ChuJiaHistoryBean bean = gson.fromJson(rs.getData().toString(), ChuJiaHistoryBean.class);
                        if (bean.getCode() == 0 && bean.getData() != null) {
                            if(tag==1){
                                //刷新模式
                                list.clear();
                                // prePrice -1 is the marker getView uses to show column titles
                                // instead of an amount; the header texts sit in the sign number
                                // and time fields.
                                ChuJiaHistoryBean.Records bean1=new ChuJiaHistoryBean.Records();
                                bean1.setSignNum("牌子号");
                                bean1.setPrePrice(-1);
                                bean1.setCreateTime("预出价时间");
                                list.add(bean1);
                                adapter.notifyDataSetChanged();
                            }
                                // An empty page appends nothing, so a refresh with no records
                                // leaves just the header row.
                                if (bean.getData().getRecords() != null&&bean.getData().getRecords().size()>0) {
                                    list.addAll(bean.getData().getRecords());
                                    adapter.notifyDataSetChanged();
                                }
                        }
                    }
                });
            }

            @Override
            public void onError(Result rs) {
                ChuJiaHistoryActivity.this.cancelLoading();
                search_pulltorefresh.onRefreshComplete();
                // Undoing the increment on a failed load-more makes the next pull-up retry the
                // same page: if current 3 fails, it returns to 2, and the next pull-up asks for 3
                // again.
                if (tag == 2 && current > 1) {
                    current--;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class auctionAdapter extends BaseAdapter {
        private Context context;

        public auctionAdapter(Context context) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so no styling carries over between positions
            // and only the branches below set it.
            convertView = View.inflate((BaseActivity) context, R.layout.item_chujia_history, null);
            ViewHolder holder = new ViewHolder();
            holder.firstPeople = (TextView) convertView.findViewById(R.id.firstPeople);
            holder.tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);
            holder.tv_cjje = (TextView) convertView.findViewById(R.id.tv_cjje);
            holder.tv_ycjTime = (TextView) convertView.findViewById(R.id.tv_ycjTime);
            holder.rel_title = (RelativeLayout) convertView.findViewById(R.id.rel_title);
            convertView.setTag(holder);
            if (position == 0) {
                //标题行加粗
                holder.tv_userNum.setTextColor(getResources().getColor(R.color.black));
                holder.tv_userNum.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tv_userNum.setTextSize(14);
                holder.tv_cjje.setTextColor(getResources().getColor(R.color.black));
                holder.tv_cjje.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tv_cjje.setTextSize(14);
                holder.tv_ycjTime.setTextColor(getResources().getColor(R.color.black));
                holder.tv_ycjTime.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tv_ycjTime.setTextSize(14);
            }
            // State 1 marks the currently valid bid: the marker is shown and the row gets the red
            // background, while other non-header rows get the gray one.
            if(list.get(position).getState()==1){
                //代表当前有效记录，红色标记！！！！！！！
                holder.firstPeople.setVisibility(View.VISIBLE);
                holder.rel_title.setBackground(getResources().getDrawable(R.drawable.rounded_corners_red2));
            }else{
                //其他恢复正常
                holder.firstPeople.setVisibility(View.INVISIBLE);
                if(position!=0){
                    holder.rel_title.setBackground(getResources().getDrawable(R.drawable.rounded_corners_gray));
                }
            }
            if(position!=0){
                // Amount text in data rows is shifted left by a negative 40 px start padding; the
                // header keeps the layout's padding.
                holder.tv_cjje.setPadding(-40,0,0,0);
            }
            // Requires a signed-in user; the id is compared with each record's userId to tag the
            // viewer's own bids.
            int userId = LoginManager.getInstance().getUserEntity().getUser_info().getId();
            if(position!=0){
                String signNum=list.get(position).getSignNum();
                StringBuilder sb=new StringBuilder(signNum);
                // Characters at indexes 1 and 2 become "**": "A1234" shows as "A**34", and a
                // one-character number just gains "**". The number must be non-null and non-empty.
                sb.replace(1,3,"**");
                if(userId==list.get(position).getUserId()){
                    //自己 (我)
                    holder.tv_userNum.setText(sb+"  (我)");
                }else{
                    holder.tv_userNum.setText(sb+"        ");
                }
            }
            // Only the header has prePrice -1; data rows display getPrice(), formatted by
            // StringUtils.num2thousand, not the prePrice field.
            if(list.get(position).getPrePrice()==-1){
                holder.tv_cjje.setText("出价金额(RMB）");
            }else{
                holder.tv_cjje.setText(StringUtils.num2thousand(list.get(position).getPrice()+""));
            }

            // For the header this shows its title text; for data rows it shows the bid time.
            holder.tv_ycjTime.setText(list.get(position).getCreateTime());

            return convertView;
        }

        /**
         * Holds the row's views while getView fills them, and is attached to the row as its tag.
         */
        private class ViewHolder {
            private TextView firstPeople;
            private TextView tv_userNum;
            private TextView tv_cjje;
            private TextView tv_ycjTime;
            private RelativeLayout rel_title;
        }
    }
}

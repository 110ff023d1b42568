/*
 * Shows a pull-to-refresh list of lots for one auction and opens a lot's detail screen when its
 * row is tapped. init enables refresh in both directions and loads once at once. getlist sends
 * type() and the auctionId extra from the host activity's intent to FavoriteDao. It parses the
 * reply with Gson on the UI thread, then either shows the no-data view or installs a new
 * auctionAdapter over the returned lots. type() returns 1 here and is protected; a subclass that
 * overrides it reuses the same request, parsing and row binding.
 */
package com.example.auction.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.BaseActivity;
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

public class MyPaiZhongFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshListView pulltorefresh;
    /**
     * Starts at 0; a pull-down sets it to 1 and each pull-up adds one.
     */
    private int pageNo;
    private TextView no_data;
    @Override
    protected View getContentView(LayoutInflater mInflater) {
        rootView = mInflater.inflate(R.layout.my_paizhong_fragment_layout,null);
        init();
        return rootView;
    }

    private void init() {

        pulltorefresh = rootView.findViewById(R.id.pulltorefresh);
        no_data = rootView.findViewById(R.id.no_data);
        // BOTH turns on pull-down and pull-up gestures, which reach the two OnRefreshListener2
        // callbacks below.
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = pageNo + 1;
                getlist();
            }
        });
        // The first load runs right after the views and listener are set up, without waiting for a
        // gesture.
        getlist();
    }



    /**
     * 1 拍中，2 参拍（MyCanPaiFragment）
     */
    protected int type() {
        return 1;
    }

    private void getlist() {
        Map<String, Object> r = new HashMap<>();
        r.put("type",type());
        // auctionId is read from the hosting activity's intent and is 0 when that extra is absent.
        r.put("auctionId", getActivity().getIntent().getIntExtra("auctionId",0));
        FavoriteDao.getHistoryAuction2( r, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                // The fragment may be detached by the time the reply arrives; this check and the
                // one inside run() skip all work then, the second covering detachment after the
                // post.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The refresh indicator is stopped before parsing, so it stops even if
                        // parsing throws.
                        pulltorefresh.onRefreshComplete();
                        try {
                            Gson gson = new Gson();
                            HistoryAuctionEntity2 historyEntity = gson.fromJson(rs.getData().toString(), HistoryAuctionEntity2.class);
                            if (historyEntity!=null){

                                if (historyEntity.getData()!=null && historyEntity.getData().getLotListVoList()!=null){

                                    //列表为空时显示无数据
                                    if (historyEntity.getData().getLotListVoList().size()>0){
                                        no_data.setVisibility(View.GONE);
                                        pulltorefresh.setVisibility(View.VISIBLE);
                                        // Each successful reply installs a new adapter over just
                                        // the returned list, so rows from earlier loads are not
                                        // kept.
                                        pulltorefresh.getListView().setAdapter(new auctionAdapter(getActivity(), historyEntity.getData().getLotListVoList()));

                                    }else {
                                        no_data.setVisibility(View.VISIBLE);
                                        pulltorefresh.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {
                // A failed request only stops the refresh indicator; the list and no-data view
                // stay as they were.
                pulltorefresh.onRefreshComplete();
            }
        });
    }

    /**
     * Binds each lotListVoList entry to an item_auction_layout row, reusing recycled rows through
     * a ViewHolder stored in the view's tag.
     */
    public class auctionAdapter extends BaseAdapter {
        private Context context;

        // 填充数据的list
        List<HistoryAuctionEntity2.lotListVoList> list = new ArrayList<>();

        /**
         * Keeps a reference to the caller's list rather than filling the initial empty ArrayList.
         */
        public auctionAdapter(Context context, List<HistoryAuctionEntity2.lotListVoList> list) {


            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            if (view == null) {
                // 获得ViewHolder对象
                holder = new ViewHolder();
                // 导入布局并赋值给convertview
                view = View.inflate((BaseActivity) context, R.layout.item_auction_layout, null);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.money = (TextView) view.findViewById(R.id.money);
                holder.money2 = (TextView) view.findViewById(R.id.money2);
                holder.txt_down = (TextView) view.findViewById(R.id.txt_down);
                holder.txt_assess = (TextView) view.findViewById(R.id.txt_assess);
                holder.sure_txt = (TextView) view.findViewById(R.id.sure_txt);
                // 为view设置标签
                view.setTag(holder);
            } else {
                // 取出holder
                holder = (ViewHolder) view.getTag();
            }
            try {

                // Both branches set visibility because a recycled row keeps the badge state of the
                // lot it showed before.
                if (list.get(position).getOrderConfirm() == 0){//订单未确认
                    holder.sure_txt.setVisibility(View.VISIBLE);
                }else {
                    holder.sure_txt.setVisibility(View.GONE);
                }

                // The lot number is wrapped in a coloured font tag and parsed by Html.fromHtml, so
                // lotNum 12 shows a coloured Lot 12 before the plain lot name.
                holder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot "+list.get(position).getLotNum()+"</font> "+list.get(position).getLotName()));
                // ImageUtil builds the display options from the grey drawable used for this row's
                // image.
                ImageLoader.getInstance().displayImage(list.get(position).getMinUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));


                // Checks run in order: assessInquiry 0 shows the estimate-on-request text;
                // otherwise both bounds 0 show the no-reserve text; otherwise the range is shown,
                // e.g. 10000 and 20000 as RMB plus each bound formatted by num2thousand, joined by
                // a dash.
                if (list.get(position).getAssessInquiry() == 0){//估价待询
                    holder.txt_assess.setText("估价待询");
                    holder.money.setText("");
                }else {
                    if (list.get(position).getAssessValue()==0 && list.get(position).getAssessEndValue()==0){
                        holder.txt_assess.setText("无底价");
                        holder.money.setText("");
                    }else {
                        holder.txt_assess.setText("估价: ");
                        holder.money.setText("RMB " + StringUtils.num2thousand(""+list.get(position).getAssessValue())+" - "+ StringUtils.num2thousand(""+list.get(position).getAssessEndValue()));
                    }

                }


                // A deal price of 0 is shown as unsold; any other value is shown formatted after
                // the hammer-price label.
                if (list.get(position).getDealPrice() == 0){//未成交

                    holder.txt_down.setText("未成交");
                    holder.money2.setText("");
                }else {
                    holder.txt_down.setText("落槌价:");
                    holder.money2.setText("RMB " + StringUtils.num2thousand(""+list.get(position).getDealPrice()));

                }

                // A new listener is set on every bind so it captures the current position, keeping
                // recycled rows pointed at the right lot.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转到拍品详情
                        Intent  intent = new Intent(getActivity(), AuctionDetailActivity.class);
                        // The detail screen receives the lot id, islot true and the lot name under
                        // the specNum key.
                        intent.putExtra("lotid", list.get(position).getLotId());
                        intent.putExtra("islot", true);
                        intent.putExtra("specNum", list.get(position).getLotName());
                        getActivity().startActivity(intent);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            return view;
        }

        // 自定义View中的控件
        private class ViewHolder {
            //拍品图片
            private ImageView img;
            //标题
            private TextView title;
            //预估价
            private TextView money;
            //落槌价价格
            private TextView money2;
            //成交状态
            private TextView txt_down;
            //估价标签
            private TextView txt_assess;
            private TextView sure_txt;//确认订单

        }
    }

}

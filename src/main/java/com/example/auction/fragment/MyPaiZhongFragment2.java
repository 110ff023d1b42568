/*
 * Shows two lists, auction lots from FavoriteDao.getHistoryAuction in rv_1 and auction sessions
 * from AuctionDao.getHistoryList2 in rv_2, with a year filter for the second list. getlist and
 * getHistoryList2 run together on first build, on pull-to-refresh and on every visibility change
 * after the views exist. onResume refills the year options through getPaiMaiList. The year popup
 * reads those options, and its confirm button updates the year field and reloads rv_2 alone. Every
 * network callback posts to the UI thread before touching views, and the swipe spinner is stopped
 * only by the rv_2 request.
 */
package com.example.auction.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.AuctionRecordActivity2;
import com.example.auction.act.SearchActivity;
import com.example.auction.calendar.calendar.CalendarUtils;
import com.example.auction.calendar.calendar.SaveData;
import com.example.auction.calendar.calendar.SelectCalendar;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.dao.HomeDao;
import com.example.auction.dialog.YearPopWindow;
import com.example.auction.entity.HistoryAuctionEntity;
import com.example.auction.entity.HistoryListEntity2;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, calendar range receiver and year-popup button listener, so all
 * three callbacks update this fragment's fields directly.
 */
public class MyPaiZhongFragment2 extends BaseFragment implements View.OnClickListener,
        SelectCalendar.CalendarTime,
        YearPopWindow.SureButtionListener {

    private View rootView;
    private TextView year_text;
    private ImageView img_search;
    private int pageNo = 1;
    private String time;
    int yearId;
    private RecyclerView rv_1, rv_2;
    private RelativeLayout history_relative;
    private SwipeRefreshLayout auction_refresh;
    private int num = 0;
    /**
     * Becomes true only once getContentView has built the views, so setUserVisibleHint calls that
     * arrive earlier skip loading instead of reaching view fields that are still null.
     */
    private boolean isCreated=false;
    /**
     * Options handed to YearPopWindow. They are refilled by getPaiMaiList with "全部" first, and
     * they stay empty until the first getYearList response with code 0.
     */
    private List<String> paimaihuidates = new ArrayList<>();
    /**
     * Sent as the "year" parameter of getHistoryList2, where an empty string selects all years.
     */
    private String year = "";
    private YearPopWindow yearPopWindow;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.my_paizhong_fragment_layout2, null);
        // init must run before setSwipe because setSwipe uses auction_refresh, which init looks
        // up. isCreated is set last so that visibility callbacks start loading only when
        // everything is wired.
        init();
        setSwipe();
        isCreated=true;
        return rootView;
    }

    /**
     * A pull reloads both lists. A getHistoryList2 response with code 0 or an error stops the
     * spinner, so a non-zero code leaves it spinning.
     */
    private void setSwipe() {
        auction_refresh.setColorSchemeResources(R.color.chengxuan_color_yellow);
        auction_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getlist();
                getHistoryList2();
            }
        });
    }

    /**
     * Stops the spinner only if it is running, so calls made after the initial load or a
     * popup-driven reload, when no pull happened, change nothing.
     */
    public void SwipeIsFinish() {
        if (auction_refresh.isRefreshing()) {
            auction_refresh.setRefreshing(false);
        }
    }

    private void init() {
        year_text = rootView.findViewById(R.id.year_text);
        auction_refresh = rootView.findViewById(R.id.auction_refresh);
        img_search = rootView.findViewById(R.id.img_search);
        history_relative = rootView.findViewById(R.id.history_relative);
        rv_1 = rootView.findViewById(R.id.rv_1);
        rv_2 = rootView.findViewById(R.id.rv_2);
        // Both managers refuse vertical scrolling, so neither list scrolls on its own. Two
        // instances are needed because a LayoutManager can be attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_1.setLayoutManager(linearLayoutManager);
        rv_2.setLayoutManager(linearLayoutManager2);

        year_text.setOnClickListener(this);
        img_search.setOnClickListener(this);
        // Starts as the current date from CalendarUtils and is overwritten by showData when a
        // calendar range is picked.
        time = CalendarUtils.getCurentData();
        // First load of both lists; year is still empty here, so rv_2 gets every year.
        getlist();
        getHistoryList2();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // The double-click guard is keyed by the view id, so quick repeat taps on the same
                // button are dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.img_search)) {
                    return;
                }
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.year_text:
                if (ButtonUtils.isFastDoubleClick(R.id.year_text)) {
                    return;
                }
                // A fresh popup is built on each tap with the current options. Its dismiss
                // listener sets the activity background alpha back to 1, fully opaque.
                yearPopWindow = new YearPopWindow(getActivity(), paimaihuidates);
                yearPopWindow.setSureButtionListener(this);
                yearPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        yearPopWindow.backgroundAlpha(getActivity(), 1f);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(SaveData s, SaveData e) {
        // Only the start date drives time, joined as year-month-day with hyphens and no zero
        // padding. The end date is only logged.
        Log.d("SelectCalendar", "" + s.getYear() + s.getMonth() + s.getDay() + " : "
                + e.getYear() + e.getMonth() + e.getDay());
        time = s.getYear() + "-" + s.getMonth() + "-" + s.getDay();
        getlist();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        getlist();
        getHistoryList2();
    }


    @Override
    public void onResume() {
        // Refreshes the year options each time the fragment resumes, so a popup opened afterwards
        // sees the latest list.
        super.onResume();
        getPaiMaiList();
    }

    private void getlist() {
        // Calls with arguments 100 and 1. rv_1 gets a new adapter only when records are non-empty,
        // so an empty or unparsable response keeps whatever list was shown before.
        FavoriteDao.getHistoryAuction(100, 1, new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            //处理数据
                            HistoryAuctionEntity auctionEntity = new Gson().fromJson(rs.getData().toString(), HistoryAuctionEntity.class);
                            // Checks each level of the parsed object for null before reading
                            // records, because Gson leaves fields null when they are absent from
                            // the JSON.
                            if (auctionEntity != null && auctionEntity.getData() != null &&
                                    auctionEntity.getData().getRecords() != null && auctionEntity.getData().getRecords().size() > 0) {
                                AuctionAdapter auctionAdapter = new AuctionAdapter(getActivity(), auctionEntity.getData().getRecords());
                                rv_1.setAdapter(auctionAdapter);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }

    private void getHistoryList2() {
        Map<String, Object> params = new HashMap<>();
        // The type is always 1; year is empty for all years.
        params.put("type", 1);
        params.put("year", year);
        AuctionDao.getHistoryList2(params, new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The code is read from the raw JSON, separately from the Gson
                            // mapping, and only code 0 updates the screen.
                            int code = new JSONObject(rs.getData().toString()).getInt("code");
                            HistoryListEntity2 historyListEntity2 = new Gson().fromJson(rs.getData().toString(), HistoryListEntity2.class);
                            if (code == 0) {
                                SwipeIsFinish();
                                // A code-0 response with no records hides the whole
                                // history_relative section instead of showing an empty list.
                                if (historyListEntity2.getData().getRecords().size() > 0) {
                                    history_relative.setVisibility(View.VISIBLE);
                                    AuctionAdapter2 auctionAdapter2 = new MyPaiZhongFragment2.AuctionAdapter2(getActivity(), historyListEntity2.getData().getRecords());
                                    rv_2.setAdapter(auctionAdapter2);
                                    auctionAdapter2.notifyDataSetChanged();
                                } else {
                                    history_relative.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result<String> result) {
                // A failed request still stops the spinner, so a pull never stays spinning after a
                // network error.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwipeIsFinish();
                    }
                });
            }
        });
    }

    /**
     * Binds one lot per row: title, thumbnail, estimate and hammer price. A tap opens the lot's
     * detail screen.
     */
    public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.ViewHolder> {
        Context context;//上下文
        List<HistoryAuctionEntity.DataBean.RecordsBean> list;
        private int mSize;

        //构造函数
        public AuctionAdapter(Context context, List<HistoryAuctionEntity.DataBean.RecordsBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //LayoutInflater.inflate()加载item布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_auction_layout, parent, false);
            return new ViewHolder(view);
        }

        /**
         * 作用: 为每个条目加载数据
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // A getOrderConfirm value of 0 shows the sure_txt marker, and any other value
                // hides it.
                if (list.get(position).getOrderConfirm() == 0) {
                    holder.sure_txt.setVisibility(View.VISIBLE);
                } else {
                    holder.sure_txt.setVisibility(View.GONE);
                }
                // Renders "Lot " plus the lot number in the colour #A57A43, followed by the lot
                // name in the default colour.
                holder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot " + list.get(position).getLotNum() + "</font> " + list.get(position).getLotName()));
                ImageLoader.getInstance().displayImage(list.get(position).getMinUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                // Branch order matters because the inquiry flag wins over the price bounds. For
                // example, assessValue 5000 with assessEndValue 0 is not both-zero, so it reaches
                // the range branch and shows "RMB " plus both bounds passed through num2thousand.
                if (list.get(position).getAssessInquiry() == 0) {
                    holder.txt_assess.setText("估价待询");
                    holder.money.setText("");
                } else if (list.get(position).getAssessValue() == 0 && list.get(position).getAssessEndValue() == 0) {
                    holder.txt_assess.setText("无底价");
                    holder.money.setText("");
                } else {
                    holder.txt_assess.setText("估价: ");
                    holder.money.setText("RMB " + StringUtils.num2thousand(list.get(position).getAssessValue() + "") + " - " + StringUtils.num2thousand(list.get(position).getAssessEndValue() + ""));
                }
                // A deal price of 0 shows the "未成交" label with an empty amount; any other value
                // shows the formatted price.
                if (list.get(position).getDealPrice() == 0) {
                    holder.txt_down.setText("未成交");
                    holder.money2.setText("");
                } else {
                    holder.txt_down.setText("落槌价:");
                    holder.money2.setText("RMB " + StringUtils.num2thousand(list.get(position).getDealPrice() + ""));
                }

                // The extras carry the lot id, islot set to true, and the lot name under
                // "specNum". The position is captured when the row is bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        intent.putExtra("islot", true);
                        intent.putExtra("specNum", list.get(position).getLotName());
                        getActivity().startActivity(intent);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 获取数据的数量
         */
        @Override
        public int getItemCount() {
            // mSize stays 0 when the list is null or empty, so the adapter then reports no rows.
            if (list != null && list.size() > 0) {
                mSize = list.size();
            }
            return mSize;
        }


        //自定义的ViewHolder，持有每个Item的的所有界面元素
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView title, money, txt_down, money2;
            private TextView txt_assess, sure_txt;

            public ViewHolder(View view) {
                super(view);
                img = view.findViewById(R.id.img);
                title = view.findViewById(R.id.title);
                money = view.findViewById(R.id.money);
                money2 = view.findViewById(R.id.money2);
                txt_down = view.findViewById(R.id.txt_down);
                txt_assess = view.findViewById(R.id.txt_assess);
                sure_txt = view.findViewById(R.id.sure_txt);

            }
        }

    }

    /**
     * With code 0 the options are rebuilt from scratch, "全部" and then each entry of data as a
     * string, so a data array of two entries gives three options. Other codes and errors keep the
     * old options.
     */
    private void getPaiMaiList() {
        HomeDao.getYearList(new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject object = new JSONObject(rs.getData().toString());
                            int code = object.getInt("code");
                            if (code == 0) {
                                JSONArray array = (JSONArray) object.get("data");
                                paimaihuidates.clear();
                                paimaihuidates.add("全部");
                                for (int i = 0; i < array.length(); i++) {
                                    paimaihuidates.add(String.valueOf(array.get(i)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }


    @Override
    public void onSureButtonClick(String itemId) {
        year_text.setText(itemId);
        if (itemId.equals("全部")) {
            year = "";
        } else {
            year = itemId;
        }
        getHistoryList2();
    }

    @Override
    public void onQuXiaoButtonClick() {

    }


    /**
     * Pads single digits to two characters, so 7 gives "07" while 10 gives "10".
     */
    private String getTv(long l) {

        if (l >= 10) {
            return l + "";
        } else {

            return "0" + l;
        }

    }

    /**
     * Shows one auction name per row. A tap opens AuctionRecordActivity2 with that auction's title
     * and id, guarded against fast double taps under key 8.
     */
    public class AuctionAdapter2 extends RecyclerView.Adapter<MyPaiZhongFragment2.AuctionAdapter2.ViewHolder> {
        Context context;//上下文
        List<HistoryListEntity2.records> list2;
        private int mSize;

        //构造函数
        public AuctionAdapter2(Context context, List<HistoryListEntity2.records> list2) {
            this.context = context;
            this.list2 = list2;
        }

        @Override
        public MyPaiZhongFragment2.AuctionAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //LayoutInflater.inflate()加载item布局
            View view = LayoutInflater.from(context).inflate(R.layout.auction_history_item2, parent, false);
            return new MyPaiZhongFragment2.AuctionAdapter2.ViewHolder(view);
        }

        /**
         * 作用: 为每个条目加载数据
         */
        @Override
        public void onBindViewHolder(MyPaiZhongFragment2.AuctionAdapter2.ViewHolder holder, final int position) {
            holder.name.setText(list2.get(position).getAuctionName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(8)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), AuctionRecordActivity2.class);
                    intent.putExtra("title", list2.get(position).getAuctionName());
                    intent.putExtra("auctionId", list2.get(position).getAuctionId());
                    startActivity(intent);

                }
            });
        }

        /**
         * 获取数据的数量
         */
        @Override
        public int getItemCount() {
            // Uses the same rule as AuctionAdapter: mSize stays 0 for a null or empty list.
            if (list2 != null && list2.size() > 0) {
                mSize = list2.size();
            }
            return mSize;
        }


        //自定义的ViewHolder，持有每个Item的的所有界面元素
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;


            public ViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
            }
        }

    }

}

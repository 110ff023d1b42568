/*
 * A fragment that shows two non-scrolling lists: lot records from FavoriteDao.getHistoryAuction in
 * rv_1, and auction names from AuctionDao.getHistoryList2 in rv_2, filtered by the year field.
 * Both lists load when the view is built, on swipe-to-refresh, and whenever the fragment becomes
 * visible after creation. onResume loads the year options into paimaihuidates, and the year popup
 * works from that list. Confirming a year in the popup goes through onSureButtonClick, which
 * stores the year and reloads only rv_2. Every network reply is posted to the UI thread before any
 * view is touched.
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

import androidx.annotation.NonNull;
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

public class MyCanPaiFragment2 extends BaseFragment implements View.OnClickListener, SelectCalendar.CalendarTime, YearPopWindow.SureButtionListener {
    private TextView year_text;
    private ImageView img_search;
    private RelativeLayout history_relative;
    private RecyclerView rv_1;
    private RecyclerView rv_2;
    private String time;
    private int pageNo = 1;
    private int num = 0;
    private SwipeRefreshLayout auction_refresh;
    /**
     * Set only after getContentView has found the views, so that setUserVisibleHint does not start
     * loads whose callbacks would write to null RecyclerViews.
     */
    private boolean isCreated = false;
    private View rootView;
    private YearPopWindow yearPopWindow;
    /**
     * Year choices for YearPopWindow, with "全部" first. The popup is given this same list object,
     * so getPaiMaiList clears and refills it in place rather than replacing it.
     */
    private List<String> paimaihuidates = new ArrayList<>();
    /**
     * Year filter sent as "year" to getHistoryList2; an empty string means no single year is
     * chosen.
     */
    private String year = "";

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.my_paizhong_fragment_layout2, null);
        // init must run before the fragment is marked created, because init looks up the views
        // that the load callbacks write to.
        init();
        setSwipe();
        isCreated = true;
        return rootView;
    }

    private void setSwipe() {
        // Both lists reload on swipe, but only a getHistoryList2 reply with code 0 or a failed
        // getHistoryList2 request turns the spinner off.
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
     * Called from the getHistoryList2 callbacks; it only stops the spinner if it is running, so
     * extra calls do nothing.
     */
    public void SwipeIsFinish(){
        if (auction_refresh.isRefreshing()){
            auction_refresh.setRefreshing(false);
        }
    }

    /**
     * Views are looked up before getlist and getHistoryList2 start, because the reply callbacks
     * set adapters on rv_1 and rv_2 and change the visibility of history_relative.
     */
    private void init(){
        year_text = rootView.findViewById(R.id.year_text);
        auction_refresh = rootView.findViewById(R.id.auction_refresh);
        img_search = rootView.findViewById(R.id.img_search);
        history_relative = rootView.findViewById(R.id.history_relative);
        rv_1 = rootView.findViewById(R.id.rv_1);
        rv_2 = rootView.findViewById(R.id.rv_2);

        // Both layout managers return false from canScrollVertically, which turns off each list's
        // own vertical scrolling.
        LinearLayoutManager lm1 = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager lm2 = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv_1.setLayoutManager(lm1);

        rv_2.setLayoutManager(lm2);

        year_text.setOnClickListener(this);
        img_search.setOnClickListener(this);

        // Starts as the current date from CalendarUtils and is replaced by the start date of the
        // range picked in showData.
        time = CalendarUtils.getCurentData();

        getlist();
        getHistoryList2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_search:
                // Each button uses its own view id as the debounce key, so a quick second tap on
                // the same button returns before anything else runs.
                if (ButtonUtils.isFastDoubleClick(R.id.img_search)){
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.year_text:
                if (ButtonUtils.isFastDoubleClick(R.id.year_text)){
                    return;
                }

                // A new popup is built on every tap, from whatever year list getPaiMaiList has
                // loaded so far (possibly empty). This fragment receives its confirm and cancel
                // callbacks.
                yearPopWindow = new YearPopWindow(getActivity(), paimaihuidates );
                yearPopWindow.setSureButtionListener(this);

                yearPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Sets the window alpha back to 1f when the popup closes.
                        yearPopWindow.backgroundAlpha(getActivity(), 1f);
                    }
                });


                break;
        }
    }

    @Override
    public void showData(SaveData saveData1, SaveData saveData2) {
        Log.d("SelectCalendar", "" + saveData1.getYear() + saveData1.getMonth() + saveData1.getDay() + " : " + saveData2.getYear() + saveData2.getMonth() + saveData2.getDay());
        // Joins the first date's parts with dashes and no zero padding, so year 2, month 3, day 4
        // gives "2-3-4"; the second date is only logged.
        time = saveData1.getYear() + "-" + saveData1.getMonth() + "-" + saveData1.getDay();
        getlist();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before getContentView has run; the guard skips the reload
        // until the views exist.
        if (!isCreated)
            return;
        getlist();
        getHistoryList2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the year options are fetched again each time the fragment comes
        // back to the foreground.
        getPaiMaiList();
    }

    private void getlist(){
        // The two numeric arguments are fixed, and this request does not use time or year.
        FavoriteDao.getHistoryAuction(100, 2, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HistoryAuctionEntity historyAuctionEntity = new Gson().fromJson(rs.getData().toString(), HistoryAuctionEntity.class);
                            // The adapter is replaced only when the reply has at least one record,
                            // so an empty or malformed reply leaves the earlier rows on screen.
                            // Any parse error is caught and printed.
                            if (historyAuctionEntity != null && historyAuctionEntity.getData() != null && historyAuctionEntity.getData().getRecords() != null && historyAuctionEntity.getData().getRecords().size() > 0) {
                                AuctionAdapter auctionAdapter = new AuctionAdapter(getActivity(), historyAuctionEntity.getData().getRecords());
                                rv_1.setAdapter(auctionAdapter);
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


    private void getHistoryList2(){
        Map<String, Object> map = new HashMap<>();
        // The type is always 2; year is empty for all years.
        map.put("type", 2);
        map.put("year", year);

        AuctionDao.getHistoryList2( map, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is parsed twice: once as a JSONObject to read the integer
                            // "code", and once with Gson into HistoryListEntity2 for the records.
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            final int code = jsonObject.getInt("code");
                            HistoryListEntity2 listEntity = new Gson().fromJson(rs.getData().toString(), HistoryListEntity2.class);
                            if (code == 0) {
                                // With code 0, a non-empty result gets a new adapter and shows
                                // history_relative, while an empty one hides the section. Any
                                // other code leaves both the list and its visibility unchanged.
                                if (listEntity.getData().getRecords().size() > 0){

                                    AuctionAdapter2 auctionAdapter2 = new AuctionAdapter2(getActivity(), listEntity.getData().getRecords());
                                    rv_2.setAdapter(auctionAdapter2);
                                    auctionAdapter2.notifyDataSetChanged();

                                    history_relative.setVisibility(View.VISIBLE);

                                } else {

                                    history_relative.setVisibility(View.GONE);

                                }

                                SwipeIsFinish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onError(Result result) {
                // A failed request still ends the refresh spinner, on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwipeIsFinish();
                    }
                });
            }
        });

    }

    // Loads the year options for the year popup, with "全部" as the first entry
    private void getPaiMaiList(){
        HomeDao.getYearList(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            // The list is cleared only when code is 0, so a failed or non-zero
                            // reply keeps the previous year options.
                            if (jsonObject.getInt("code") == 0) {
                                JSONArray array = (JSONArray) jsonObject.get("data");
                                paimaihuidates.clear();
                                paimaihuidates.add("全部");
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element of the "data" array becomes a string with
                                    // String.valueOf, after "全部". For data [a, b] the list becomes
                                    // ["全部", "a", "b"].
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
            public void onError(Result result) {

            }
        });
    }


    /**
     * Binds each HistoryListEntity2.records entry to a single auction-name row. Tapping a row
     * opens AuctionRecordActivity2 for that auction.
     */
    public class AuctionAdapter2 extends RecyclerView.Adapter<AuctionAdapter2.ViewHolder>{
        Context context;
        List<HistoryListEntity2.records> list2;
        /**
         * Holds the last non-zero size seen by getItemCount and starts at 0.
         */
        private int mSize;

        public class ViewHolder extends RecyclerView.ViewHolder{
            private TextView name;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.name);

            }
        }

        public AuctionAdapter2(Context context, List<HistoryListEntity2.records> list2){
            this.context = context;
            this.list2 = list2;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auction_history_item2, viewGroup, false) );
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
            viewHolder.name.setText(list2.get(i).getAuctionName());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All rows share the fixed debounce key 8, so a quick tap on any row right
                    // after another tap returns early.
                    if (ButtonUtils.isFastDoubleClick(8)){
                        return;
                    }
                    Intent intent = new Intent(getActivity(), AuctionRecordActivity2.class);
                    intent.putExtra("title", list2.get(i).getAuctionName());
                    // The activity receives the row's auction name as "title" and its auction id
                    // as "auctionId", read through the position captured when the row was bound.
                    intent.putExtra("auctionId", list2.get(i).getAuctionId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list returns mSize unchanged, which is 0 unless an earlier call saw
            // items.
            if (list2 != null && list2.size() > 0){
                mSize = list2.size();
            }

            return mSize;
        }
    }

    /**
     * Binds HistoryAuctionEntity lot records to rows that show an image, a title, an estimate and
     * a deal price. Tapping a row opens AuctionDetailActivity for that lot.
     */
    public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.ViewHolder>{
        Context context;
        List<HistoryAuctionEntity.DataBean.RecordsBean> list;

        private int mSize;

        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView img;
            private TextView title, txt_assess, money, txt_down, money2;
            private TextView sure_txt;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                img = (ImageView) itemView.findViewById(R.id.img);
                title = (TextView) itemView.findViewById(R.id.title);
                money = (TextView) itemView.findViewById(R.id.money);
                money2 = (TextView) itemView.findViewById(R.id.money2);
                txt_down = (TextView) itemView.findViewById(R.id.txt_down);
                txt_assess = itemView.findViewById(R.id.txt_assess);
                sure_txt = itemView.findViewById(R.id.sure_txt);

            }
        }

        public AuctionAdapter(Context context, List<HistoryAuctionEntity.DataBean.RecordsBean> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_auction_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

            // The whole bind is wrapped in one try block, so an exception from any field leaves
            // the row bound only up to that point.
            try {
                // The sure_txt marker is shown only when orderConfirm is 0.
                if (list.get(i).getOrderConfirm() == 0){
                    viewHolder.sure_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.sure_txt.setVisibility(View.GONE);
                }

                // Html.fromHtml colours the "Lot" prefix and leaves the lot name plain. Lot number
                // 12 with name "Vase" shows "Lot 12 Vase", with "Lot 12" in #A57A43.
                viewHolder.title.setText(Html.fromHtml("<font color='#A57A43'>Lot "+list.get(i).getLotNum() + "</font> " + list.get(i).getLotName()));

                ImageLoader.getInstance().displayImage(list.get(i).getMinUrl(), viewHolder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));

                // assessInquiry 0 takes priority and shows the "估价待询" label with no amount.
                // Otherwise, if both ends of the estimate are 0, the "无底价" label is shown.
                if (list.get(i).getAssessInquiry() == 0){
                    viewHolder.txt_assess.setText("估价待询");
                    viewHolder.money.setText("");
                } else {
                    if (list.get(i).getAssessValue() == 0 && list.get(i).getAssessEndValue() == 0){
                        viewHolder.txt_assess.setText("无底价");
                        viewHolder.money.setText("");
                    } else {
                        viewHolder.txt_assess.setText("估价: ");
                        // The range shows only when at least one end is non-zero. Low 0 with high
                        // 5000 still prints both ends, each passed as a string through
                        // StringUtils.num2thousand.
                        viewHolder.money.setText("RMB " + StringUtils.num2thousand(list.get(i).getAssessValue() + "") + " - " + StringUtils.num2thousand(list.get(i).getAssessEndValue()+""));
                    }
                }

                // A deal price of 0 shows the "未成交" label with an empty amount. Any other value
                // shows "落槌价:" and the formatted price.
                if (list.get(i).getDealPrice() == 0){
                    viewHolder.txt_down.setText("未成交");
                    viewHolder.money2.setText("");
                } else {
                    viewHolder.txt_down.setText("落槌价:");
                    viewHolder.money2.setText("RMB " + StringUtils.num2thousand(list.get(i).getDealPrice() + ""));
                }

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
                        // Sends the lot id as "lotid", true as "islot", and the lot name under the
                        // key "specNum".
                        intent.putExtra("lotid", list.get(i).getLotId());
                        intent.putExtra("islot", true);
                        intent.putExtra("specNum", list.get(i).getLotName());

                        getActivity().startActivity(intent);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {

            // The same size rule as AuctionAdapter2: a null or empty list falls back to the stored
            // mSize, which is 0 on a fresh adapter.
            if (list != null && list.size() > 0){
                mSize = list.size();
            }

            return mSize;
        }
    }

    @Override
    public void onSureButtonClick(String data) {
        // The popup's text goes straight into the year label. Choosing "全部" clears the year
        // filter, and any other choice is sent to the server exactly as shown.
        year_text.setText(data);
        if (data.equals("全部")){
            year = "";
        } else {
            year  = data;
        }
        // Only the history list is reloaded here; rv_1 does not depend on the year.
        getHistoryList2();
    }

    @Override
    public void onQuXiaoButtonClick() {

    }

    private String getTv(long tv){
        // Pads to two digits by adding a leading "0" below 10, so 7 gives "07" and 12 gives "12".
        // A negative value such as -3 also gets the prefix and gives "0-3".
        if (tv >= 10){
            return tv + "";
        } else {
            return "0"+tv;
        }
    }
}

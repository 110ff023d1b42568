/*
 * Shows the lots of one auction session, identified by specId, in a RecyclerView. It loads them
 * through SpecDetailDao.getLotlist2 using the current sort column, sort direction and name filter.
 * The header controls change the sort, switch between a one-column list and a two-column staggered
 * grid, or run a search; each of these reloads page 1. A response either replaces or extends the
 * shared list, and the adapter then binds each lot's prices, state badge and, in list mode only, a
 * countdown. That countdown is driven each second by a per-row Timer that posts to a main-thread
 * Handler and reloads the list as the lot nears its end. Every Timer is tracked in timers so a
 * full refresh or onDestroy can stop them all. The static type field and the static debounce
 * fields are shared by every instance.
 */
package com.example.auction.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity2;
import com.example.auction.act.SpecDetailActivity2;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.entity.SpecDetailDao;
import com.example.auction.entity.SpecLotListEntity;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpecDetailfragment3 extends BaseFragment {
    /**
     * Backing data for the adapter, which reads this field on every call. A page-1 response
     * replaces the reference outright; later pages are appended to it.
     */
    private List<SpecLotListEntity.DataBean.RecordsBean> list = new ArrayList<>();

    private LotListAdapter adapter;
    private RecyclerView search_pulltorefresh;
    /**
     * Every countdown Timer started by onBindViewHolder. cancelTimers stops all of them before a
     * full dataset refresh and in onDestroy, so old rows stop ticking against rebound data.
     */
    private final List<Timer> timers = new ArrayList<>();

    private TextView type1;
    private TextView type2;
    private TextView type3;
    private ImageView search;
    private EditText search_edit;
    private TextView more;
    private View rootView;

    /**
     * Session id passed to every getLotlist2 request. It stays 0 when the no-argument constructor
     * is used.
     */
    private int specId;
    private String lotName = "";
    /**
     * Sort column sent to the server: 1 is set by setType1 and 2 by setType2. It is paired with
     * direction, which is "asc" or "desc".
     */
    private int orderColumn = 1;
    private String direction = "asc";
    /**
     * Toggle state for the two sort buttons. When a flag is false, the next click sorts descending
     * and sets it to true; the click after that sorts ascending and clears it.
     */
    private boolean tulu = false;
    private boolean gujia = false;
    int counter = 0;
    /**
     * Layout mode shared by all instances because it is static: 1 is the linear list and 2 is the
     * two-column grid. onCreateViewHolder and onBindViewHolder read it, and onDestroy resets it to
     * 1 so a new instance starts in list mode.
     */
    public static int type = 1;

    /**
     * Used when the system recreates the fragment; SpecDetailActivity2 then replaces it with a new
     * one.
     */
    public SpecDetailfragment3() {
    }

    /**
     * Stores the session id and a listener that getLotList notifies after each successful response
     * has been handled on the UI thread. Failed requests do not notify it.
     */
    public SpecDetailfragment3(int specId,LoadDataListener mLoadDataListener){
        this.specId = specId;
        this.mLoadDataListener = mLoadDataListener;
    }

    private LoadDataListener mLoadDataListener;
    /**
     * Callback for the host; getDataFinish runs after getLotList has processed a success response,
     * whether or not the payload could be parsed.
     */
    public interface LoadDataListener {
        void getDataFinish();
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates with no parent and wires every view before returning. The load in onResume
        // therefore finds more and the RecyclerView already set up.
        rootView = inflater.inflate(R.layout.specdetail_fragment_layout1, null);
        init();
        return rootView;
    }


    private void init(){

        search_pulltorefresh = rootView.findViewById(R.id.search_pulltorefresh);
        RecyclerView.ItemAnimator itemAnimator = search_pulltorefresh.getItemAnimator();
        // Change animations are turned off so that notifyItemRangeChanged rebinds rows in place
        // without a cross-fade while countdown rows update.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        search_pulltorefresh.getItemAnimator().setChangeDuration(0);
        type1 = rootView.findViewById(R.id.type1);
        type2 = rootView.findViewById(R.id.type2);
        type3 = rootView.findViewById(R.id.type3);
        search = rootView.findViewById(R.id.search);
        search_edit = rootView.findViewById(R.id.search_edit);
        more = rootView.findViewById(R.id.more);
        adapter = new LotListAdapter();
        ((SimpleItemAnimator)(search_pulltorefresh.getItemAnimator())).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        search_pulltorefresh.setLayoutManager(linearLayoutManager1);
        search_pulltorefresh.setNestedScrollingEnabled(false);
        search_pulltorefresh.setAdapter(adapter);
        // The three header buttons and the search icon all end by loading page 1 and setting the
        // activity's static current to 2.
        type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settype3();
            }
        });
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType1();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType2();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text becomes the name filter for this request and for every later
                // reload, until another search replaces it. Status 2 keeps the total-count label
                // in the activity unchanged.
                lotName = search_edit.getText().toString();
                getLotList(1,2,1);
                SpecDetailActivity2.current=2;
            }
        });
    }

    /**
     * Reloads page 1 through getLotList2, which has no debounce and does not call
     * mLoadDataListener.
     */
    public void refreshData() {
        getLotList2(1,1);
    }

    /**
     * Same effect as the search icon, but the filter text is supplied by the caller instead of
     * being read from the edit field.
     */
    public void search(String lotName) {
        this.lotName = lotName;
        getLotList(1,2,1);
        SpecDetailActivity2.current=2;
    }


    /**
     * Sorts by column 1 and flips the direction on each click. setText first resets both buttons
     * to their ascending labels and gray color, then this button is highlighted and relabeled.
     */
    public void setType1() {
        orderColumn = 1;
        setText();
        type1.setTextColor(Color.parseColor("#A57A43"));
        if (!tulu) {
            direction = "desc";
            type1.setText("图录号大-小");
            tulu = true;
        } else {
            direction = "asc";
            type1.setText("图录号小-大");
            tulu = false;
        }
        // Clearing the shared lastClickTime makes isFastDoubleClick treat the next request as a
        // first run, so a sort change is never dropped by the debounce.
        lastClickTime = 0;
        getLotList(1,1,1);
        SpecDetailActivity2.current=2;
    }

    /**
     * Same flow as setType1, but for column 2 and the gujia toggle.
     */
    public void setType2() {
        orderColumn = 2;
        setText();
        type2.setTextColor(Color.parseColor("#A57A43"));
        if (!gujia) {
            direction = "desc";
            type2.setText("估价高-低");
            gujia = true;
        } else {
            direction = "asc";
            type2.setText("估价低-高");
            gujia = false;
        }
        lastClickTime = 0;
        getLotList(1,1,1);
        SpecDetailActivity2.current=2;
    }

    /**
     * Switches between list and grid. The adapter is set again after the layout manager changes so
     * every holder is recreated, because onCreateViewHolder chooses the item layout from the
     * static type.
     */
    public void settype3() {
        if (type == 1) {
            type = 2;
            type3.setText("列表");
            search_pulltorefresh.setHasFixedSize(true);
            // Grid mode uses two vertical staggered columns. Image heights in onBindViewHolder are
            // sized to half the screen width.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            search_pulltorefresh.setLayoutManager(staggeredGridLayoutManager);
            search_pulltorefresh.setAdapter(adapter);
        } else {
            type = 1;
            type3.setText("大图");
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            search_pulltorefresh.setLayoutManager(linearLayoutManager1);
            search_pulltorefresh.setNestedScrollingEnabled(false);
            search_pulltorefresh.setAdapter(adapter);
        }
        getLotList(1,1,1);
        SpecDetailActivity2.current=2;
    }


    /**
     * Puts both sort buttons back to their default gray, ascending-label state before the clicked
     * one is highlighted.
     */
    private void setText() {
        type1.setTextColor(Color.parseColor("#333333"));
        type2.setTextColor(Color.parseColor("#333333"));
        type1.setText("图录号小-大");
        type2.setText("估价低-高");
    }

    //获取拍品列表

    public void getLotList2(int currentPage, int status) {
        // The more view is shown while a request is in flight and hidden on both error and
        // success.
        more.setVisibility(View.VISIBLE);

        SpecDetailDao.getLotlist2(specId, orderColumn, direction, lotName, currentPage, new UIHandler() {
            @Override
            public void onError(Result result) {
                // The callback can arrive after the fragment is detached. With no activity there
                // is no UI thread to post to, so the response is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        more.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(final Result response) throws Exception {

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            more.setVisibility(View.GONE);
                            // The response payload is parsed with Gson. The list is only touched
                            // when the code is 0 and both data and records are present; any parse
                            // exception is caught and printed.
                            SpecLotListEntity mSepcListEntity = new Gson().fromJson(response.getData().toString(), SpecLotListEntity.class);
                            if (mSepcListEntity.getCode() == 0 && mSepcListEntity.getData() != null && mSepcListEntity.getData().getRecords() != null) {
                                if (status == 1) {
                                    // Status 1 also writes the server's total count into the
                                    // activity's static txt1 label.
                                    SpecDetailActivity2.txt1.setText("拍品 " + mSepcListEntity.getData().getTotal());
                                }
                                int size1 = list.size();
                                if (currentPage == 1) {
                                    list.clear();
                                    list = mSepcListEntity.getData().getRecords();
                                } else {
                                    list.addAll(mSepcListEntity.getData().getRecords());
                                }
                                // Always a full refresh: all running countdowns are stopped first
                                // so no old Timer keeps updating a row that is about to be
                                // rebound.
                                cancelTimers();
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Debounce state is static, so it is shared by every instance of this fragment.
     */
    private static long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;
    /**
     * Returns true, meaning the call should be ignored, when the same buttonId arrives within diff
     * ms of the last accepted call. A rejected call does not move lastClickTime, so the window is
     * measured from the last accepted call. For example, accepted calls at 5000 ms and 6200 ms
     * pass, but a call at 5600 ms is rejected because 600 < 1000. A lastClickTime of 0 counts as a
     * first run and always passes.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        boolean isFirstRun = true;
        long currentTime = System.currentTimeMillis();
        long timeD;
        if (lastClickTime > 0) {
            isFirstRun = false;
        }
        timeD = currentTime - lastClickTime;
        if (lastButtonId == buttonId && !isFirstRun && timeD < diff) {
            Log.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = currentTime;
        lastButtonId = buttonId;
        return false;
    }

    /**
     * Loads one page. currentPage 1 replaces the list and higher pages append. Status 1 updates
     * the activity's total label. shuaxin 1 cancels all timers and refreshes every row, while any
     * other value rebinds only a range. Every caller passes buttonId 1 to the debounce, so a sort,
     * search, resume or countdown reload within 1000 ms of the last accepted one is dropped,
     * unless setType1 or setType2 cleared lastClickTime.
     */
    public void getLotList(int currentPage, int status,int shuaxin) {
        if(isFastDoubleClick(1, DIFF)){
            return;
        }
        more.setVisibility(View.VISIBLE);
        SpecDetailDao.getLotlist2(specId, orderColumn, direction, lotName, currentPage, new UIHandler() {
            @Override
            public void onError(Result result) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        more.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(final Result response) throws Exception {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            more.setVisibility(View.GONE);
                            SpecLotListEntity mSepcListEntity = new Gson().fromJson(response.getData().toString(), SpecLotListEntity.class);
                            if (mSepcListEntity.getCode() == 0 && mSepcListEntity.getData() != null && mSepcListEntity.getData().getRecords() != null) {
                                if (status == 1) {
                                    SpecDetailActivity2.txt1.setText("拍品 " + mSepcListEntity.getData().getTotal());
                                }
                                // num is the size before the merge; it is used as the start
                                // position for the partial rebind below.
                                int num = list.size();
                                if (currentPage == 1) {
                                    list.clear();
                                    list = mSepcListEntity.getData().getRecords();
                                } else {
                                    list.addAll(mSepcListEntity.getData().getRecords());
                                }

                                if (shuaxin == 1) {
                                    cancelTimers();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Partial rebind with start num and count list.size(). It is
                                    // used when shuaxin is not 1, in which case running timers are
                                    // left alone.
                                    adapter.notifyItemRangeChanged(num, list.size());
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the parse attempt, even if the parse threw, so the host
                        // always learns that a response arrived.
                        if (mLoadDataListener != null) {
                            mLoadDataListener.getDataFinish();
                        }
                    }
                });
            }
        });
    }

    // 第一个时间早于第二个时间时返回 true
    public static boolean isDateOneBigger1(String str1, String str2) {
        // Returns true only when the first time is strictly earlier than the second. Both strings
        // must match yyyy-MM-dd HH:mm:ss. For example, 10:00:00 against 12:00:00 on the same day
        // gives true; equal times or a later first time give false.
        boolean isBigger = false;
        // A new formatter is created on each call, so no parsing state is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() < dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Row views plus the countdown parts (days, hours, minutes, seconds) and the Timer that ticks
     * them. Each holder owns its own countdown state.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView img;
        private TextView lot_num;
        private TextView txt_title;
        private TextView money1;
        private TextView money2;
        private TextView state;
        private TextView money_type;
        private TextView txt_time;
        private LinearLayout linear;
        private long mDay = 0;
        private long mHour = 0;
        private long mMin = 0;
        private long mSecond = 0;
        private Timer timer ;
        private Timer timer2 ;
        private LinearLayout line1;
        public Holder(View itemView) {
            super(itemView);
            view = itemView;
            line1 = itemView.findViewById(R.id.line1);
            linear = itemView.findViewById(R.id.linear);
            img = itemView.findViewById(R.id.img);
            lot_num = itemView.findViewById(R.id.lot_num);
            txt_title = itemView.findViewById(R.id.txt_title);
            money1 = itemView.findViewById(R.id.money1);
            money2 = itemView.findViewById(R.id.money2);
            money_type = itemView.findViewById(R.id.money_type);
            state = itemView.findViewById(R.id.state);
            txt_time = itemView.findViewById(R.id.txt_time);
        }
    }

    /**
     * Binds list entries to rows. getItemViewType returns the position, so each position has its
     * own view type and holders are never shared between positions.
     */
    public class LotListAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The layout is chosen when the holder is created, so a type change only takes effect
            // once holders are recreated, which settype3 forces by setting the adapter again.
            if (type == 1) {
                view = View.inflate(getActivity(), R.layout.specdetail_item3, null);
            } else {
                view = View.inflate(getActivity(), R.layout.specdetail_item2, null);
            }
            Holder holder = new Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            try {

                // Holders are excluded from recycling, so a row's Timer and countdown fields stay
                // with the row it was bound to.
                holder.setIsRecyclable(false);

                if (type == 2) {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    holder.line1.measure(w, h);
                    int height = holder.line1.getMeasuredHeight();
                    int width = holder.line1.getMeasuredWidth();
                    // In grid mode each image is half of the screen width minus 110 px. The height
                    // follows the lot's height/width ratio; for example, a 1080 px screen gives
                    // (1080 - 110) / 2 = 485 px wide, and a ratio of 0.6 gives 291 px high.
                    int width1 = (((Activity) holder.img.getContext()).getWindowManager().getDefaultDisplay().getWidth() - 110) / 2;
                    ViewGroup.LayoutParams lp = holder.img.getLayoutParams();

                    double high = list.get(position).getMinHigh();
                    double width2 = list.get(position).getMinWidth();
                    // The double division yields Infinity or NaN rather than throwing when the
                    // width is 0. The check below then replaces the ratio with 0.6 whenever either
                    // dimension is 0.
                    double h1 = high / width2;

                    if (list.get(position).getMinWidth() == 0 || list.get(position).getMinHigh() == 0) {
                        h1 = 0.6;
                    }

                    ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
                    layoutParams.width = width1;
                    layoutParams.height = (int) (width1 * h1);
                    holder.img.setLayoutParams(layoutParams);
                }


                ImageLoader.getInstance().displayImage(list.get(position).getMinUrl(), holder.img);
                String lotauthor = list.get(position).getLotAuthor();
                String createYear = list.get(position).getCreateYear();
                String lotName = list.get(position).getLotName();

                // Author, year and name each get a trailing space and are dropped when null. A lot
                // with only a name therefore shows just that name followed by a space.
                String author = "";
                String create = "";
                String name = "";
                if (lotauthor == null) {
                    author = "";
                } else {
                    author = lotauthor + " ";
                }
                if (createYear == null) {
                    create = "";
                } else {
                    create = createYear + " ";
                }
                if (lotName == null) {
                    name = "";
                } else {
                    name = lotName + " ";
                }


                // Grid rows put the colored lot number and the title in one label; list rows split
                // them between lot_num and txt_title.
                if (type == 2) {
                    holder.lot_num.setText(Html.fromHtml("<font color = '#A57A43' >Lot " + list.get(position).getLotNum() + "</font> " + author + create + name));
                } else {
                    holder.lot_num.setText("Lot " + list.get(position).getLotNum());
                    holder.txt_title.setText(author + create + name);
                }

                // assessInquiry 0 shows the inquiry label. Otherwise, both estimate bounds at 0
                // show the no-reserve label, and any other values show the formatted low and high
                // estimates.
                if (list.get(position).getAssessInquiry() == 0) {
                    holder.money1.setText("估价待询");
                } else {
                    if (list.get(position).getAssessValue() == 0 && list.get(position).getAssessEndValue() == 0) {
                        holder.money1.setText("无底价");
                    } else {
                        holder.money1.setText(StringUtils.num2thousand("" + list.get(position).getAssessValue()) + " -  " + StringUtils.num2thousand(""+list.get(position).getAssessEndValue()));

                    }
                }

                // The price line depends on status. Status 1 shows the start price. Status 2 shows
                // the current price, or the start price when the current price is 0. Status 3
                // shows the start price when the deal price is 0, and otherwise the deal price
                // multiplied by 1.15. Any other status shows the unsold label with no amount.
                if (list.get(position).getStatus() == 1) {
                    holder.money_type.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    holder.money2.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    holder.money_type.setText("起拍价(RMB)");
                    holder.money2.setText(StringUtils.num2thousand(""+list.get(position).getStartPrice()));
                } else if (list.get(position).getStatus() == 2) {
                    holder.money2.setTextColor(getResources().getColor(R.color.black));
                    if (list.get(position).getCurrentPrice() == 0) {
                        holder.money_type.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                        holder.money2.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                        holder.money_type.setText("起拍价(RMB)");
                        holder.money2.setText(StringUtils.num2thousand(""+list.get(position).getStartPrice()));
                    } else {
                        holder.money_type.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                        holder.money2.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                        holder.money_type.setText("当前价(RMB)");
                        holder.money2.setText(StringUtils.num2thousand(""+list.get(position).getCurrentPrice()));
                    }
                } else if (list.get(position).getStatus() == 3) {
                    holder.money_type.setText("成交价(RMB)");
                    holder.money_type.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    holder.money2.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    if (list.get(position).getDealPrice() == 0) {
                        holder.money2.setText(StringUtils.num2thousand(""+list.get(position).getStartPrice()));
                    } else {
                        holder.money2.setText(StringUtils.num2thousand(""+list.get(position).getDealPrice() * 1.15));
                    }
                } else {
                    holder.money_type.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    holder.money2.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                    holder.money_type.setText("未成交");
                    holder.money2.setText("");
                }
                Log.e("test", "money_type" + list.get(position).getStatus());
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getActivity(), AuctionDetailActivity2.class);
                        // position is captured at bind time; the tap opens the detail screen for
                        // the lot at that index in the current list.
                        it.putExtra("lotid", list.get(position).getLotId());
                        SpecDetailfragment3.this.startActivity(it);
                    }
                });

                String nowDateTime = list.get(position).getNowDateTime();
                String specialStartTime = list.get(position).getSpecialStartTime();
                String specialEndTime = list.get(position).getSpecialEndTime();


                // The badge compares the server's now time against the session start and end
                // times. Before the start shows the pending label; strictly between start and end
                // shows the in-progress label. After the end, a positive endTime shows the ending
                // label and an endTime of 0 shows the ended label in gray. Equal timestamps match
                // none of the range checks, and if no branch matches, the badge is left as it was.
                if (isDateOneBigger1(nowDateTime, specialStartTime)) {//现在早于开拍时间
                    holder.state.setText("待拍卖");
                    holder.state.setBackground(getResources().getDrawable(R.drawable.bt_bg_red));
                    holder.state.setTextColor(getResources().getColor(R.color.white));
                } else if (isDateOneBigger1(specialStartTime, nowDateTime) && isDateOneBigger1(nowDateTime, specialEndTime)) {//现在处于开拍与结拍之间
                    holder.state.setText("拍卖中");
                    holder.state.setBackground(getResources().getDrawable(R.drawable.bt_bg_red));
                    holder.state.setTextColor(getResources().getColor(R.color.white));
                } else if (isDateOneBigger1(specialEndTime, nowDateTime) && list.get(position).getEndTime() > 0) {
                    holder.state.setText("结拍中");
                    holder.state.setBackground(getResources().getDrawable(R.drawable.bt_bg_red));
                    holder.state.setTextColor(getResources().getColor(R.color.white));
                } else if (list.get(position).getEndTime() == 0) {
                    holder.state.setText("已结束");
                    holder.state.setBackground(getResources().getDrawable(R.drawable.bg_common_gray2));
                    holder.state.setTextColor(getResources().getColor(R.color.white));
                }


                int status = list.get(position).getStatus();
                // For endBeat 1, an endTime of 10 or less gets the red countdown background; a
                // larger value gets the light gray one.
                if (list.get(position).getEndBeat() == 1) {
                    if (list.get(position).getEndTime() <= 10) {
                        holder.txt_time.setTextColor(getActivity().getResources().getColor(R.color.white));
                        holder.txt_time.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_bg_red));
                    } else {
                        holder.txt_time.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    }
                } else if (list.get(position).getEndBeat() == 2) {

                }
                int time = list.get(position).getEndTime();
                Log.e("test", "time" + time);
                // A nonzero remaining time is padded by 2 seconds before display. For example,
                // endTime 3725 becomes 3727, which splits into 0 days, 1 hour, 2 minutes and 7
                // seconds.
                if (time != 0) {
                    time = time + 2;
                }
                // Nothing remaining: the countdown is hidden, the row is marked ended with a white
                // background, and no Timer is started. The resource calls are guarded by isAdded
                // because getActivity can be null once detached.
                if (time <= 0) {
                    holder.txt_time.setVisibility(View.GONE);
                    holder.state.setText("已结束");
                    if (isAdded()) {
                        holder.state.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_common_gray2));
                        holder.state.setTextColor(getActivity().getResources().getColor(R.color.white));
                        holder.linear.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_common_white));
                    }
                    holder.linear.getBackground().setAlpha(255);

                    return;
                }
                // Only list mode runs countdowns; grid rows return here without a Timer. An ismin
                // of 0 gets a semi-transparent yellow background (alpha 150).
                if (type == 1) {
                    if (list.get(position).getIsmin() == 0) {
                        holder.linear.setBackground(getResources().getDrawable(R.drawable.bg_common_yellow));
                        holder.linear.getBackground().setAlpha(150);
                    } else {
                        holder.linear.setBackground(getResources().getDrawable(R.drawable.bg_common_white));
                        holder.linear.getBackground().setAlpha(255);
                    }
                } else {
                    return;
                }

                // Splits the total seconds into days, hours, minutes and seconds by subtracting
                // the larger units, so each part stays within its normal range.
                holder.mDay = time / 24 / 60 / 60;
                holder.mHour = time / 60 / 60 - holder.mDay * 24;
                holder.mMin = time / 60 - holder.mDay * 24 * 60 - holder.mHour * 60;
                holder.mSecond = time - holder.mDay * 24 * 60 * 60 - holder.mHour * 60 * 60 - holder.mMin * 60;

                final Handler handler = new Handler();
                // Created on the main thread during binding, so handleMessage runs on the UI
                // thread. That is what makes it possible to touch views from the Timer's ticks.
                final android.os.Handler timeHandle = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            // Each tick removes one second and borrows from minutes, hours and
                            // days in turn. Once the days would go negative, every part is clamped
                            // to 0 so the display never shows negative values.
                            holder.mSecond = holder.mSecond - 1;
                            if (holder.mSecond < 0) {
                                // 分钟的倒计时
                                holder.mMin = holder.mMin - 1;
                                holder.mSecond = 59;
                                if (holder.mMin < 0) {
                                    // 小时的倒计时
                                    holder.mMin = 59;
                                    holder.mHour = holder.mHour - 1;
                                    if (holder.mHour < 0) {
                                        // 天数的倒计时
                                        holder.mHour = 23;
                                        holder.mDay = holder.mDay - 1;
                                        if (holder.mDay < 0) {
                                            holder.mDay = 0;
                                            holder.mHour = 0;
                                            holder.mMin = 0;
                                            holder.mSecond = 0;
                                        }
                                    }
                                }
                            }
                            // status was read at bind time and is not updated by the ticks.
                            // Statuses 1 and 2 show the countdown, status 3 hides it, and any
                            // other status leaves it unchanged.
                            switch (status) {
                                case 1:
                                case 2:
                                    holder.txt_time.setVisibility(View.VISIBLE);
                                    holder.txt_time.setText(Html.fromHtml("距结拍：" + "<font color= '#686869'>" + getTv(holder.mDay) + "</font>" + "天" + "<font color= '#686869'>" + getTv(holder.mHour) + "</font>" + "时" +
                                            "<font color= '#686869'>" + getTv(holder.mMin) + "</font>" + "分" + "<font color= '#686869'>" + getTv(holder.mSecond) + "</font>" + "秒"));
                                    holder.txt_time.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                    // The bounds check guards against the list having shrunk after
                                    // a reload replaced it while this Timer was still running.
                                    if (position < list.size()) {
                                        if (list.get(position).getEndBeat() == 1) {
                                            if (list.get(position).getEndTime() <= 10) {
                                                holder.txt_time.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_bg_red));
                                                holder.txt_time.setText(Html.fromHtml("距结拍：" + "<font color= '#ffffff'>" + getTv(holder.mDay) + "</font>" + "天" + "<font color= '#ffffff'>" + getTv(holder.mHour) + "</font>" + "时" +
                                                        "<font color= '#ffffff'>" + getTv(holder.mMin) + "</font>" + "分" + "<font color= '#ffffff'>" + getTv(holder.mSecond) + "</font>" + "秒"));
                                            } else {
                                                holder.txt_time.setText(Html.fromHtml("距结拍：" + "<font color= '#686869'>" + getTv(holder.mDay) + "</font>" + "天" + "<font color= '#686869'>" + getTv(holder.mHour) + "</font>" + "时" +
                                                        "<font color= '#686869'>" + getTv(holder.mMin) + "</font>" + "分" + "<font color= '#686869'>" + getTv(holder.mSecond) + "</font>" + "秒"));
                                                holder.txt_time.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                            }
                                        } else if (list.get(position).getEndBeat() == 2) {
                                            holder.txt_time.setText(Html.fromHtml("距结拍：" + "<font color= '#686869'>" + getTv(holder.mDay) + "</font>" + "天" + "<font color= '#686869'>" + getTv(holder.mHour) + "</font>" + "时" +
                                                    "<font color= '#686869'>" + getTv(holder.mMin) + "</font>" + "分" + "<font color= '#686869'>" + getTv(holder.mSecond) + "</font>" + "秒"));
                                        }

                                    }
                                    break;
                                case 3:
                                    holder.txt_time.setText("已结束");
                                    holder.txt_time.setVisibility(View.GONE);
                                    break;
                            }
                            // With 10 seconds left on an endBeat 1 lot, a full reload is requested
                            // so prices and state are current near the close. That reload cancels
                            // every Timer, including this one, unless the debounce drops it.
                            if (holder.mSecond == 10 && holder.mDay == 0 && holder.mHour == 0 && holder.mMin == 0 && position < list.size()) {
                                if (list.get(position).getEndBeat() == 1) {
                                    getLotList(1,2,1);
                                } else if (list.get(position).getEndBeat() == 2) {

                                }

                            }
                            // At zero, the row is marked ended and a full reload is requested.
                            // This row's Timer is then cancelled directly, because the reload may
                            // have been dropped by the debounce.
                            if (holder.mSecond == 0 && holder.mDay == 0 && holder.mHour == 0 && holder.mMin == 0) {
                                holder.txt_time.setVisibility(View.GONE);
                                holder.state.setText("已结束");
                                getLotList(1,2,1);
                                Log.i("yui", "刷新了");
                                if (isAdded()) {
                                    holder.state.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_common_gray2));
                                    holder.state.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    holder.linear.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_common_white));
                                }
                                holder.linear.getBackground().setAlpha(255);
                                holder.timer.cancel();

                            }

                        }
                    }
                };
                // Runs on the Timer's background thread and only posts a message, leaving all view
                // work to timeHandle on the UI thread.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandle.sendMessage(message);
                    }
                };
                // A holder that is bound again, for example by notifyItemRangeChanged, first stops
                // and forgets its previous Timer so only one countdown drives the row.
                if (holder.timer != null) {
                    timers.remove(holder.timer);
                    holder.timer.cancel();
                    holder.timer = null;
                }
                holder.timer = new Timer();
                timers.add(holder.timer);
                // The first tick fires immediately and then every 1000 ms; so the 3727 s example
                // first shows 3726 s.
                holder.timer.schedule(task, 0, 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops every tracked countdown and empties the list. The Timers themselves stay referenced by
     * their holders until those holders are bound again.
     */
    private void cancelTimers() {
        for (Timer t : timers) {
            t.cancel();
        }
        timers.clear();
    }

    /**
     * Pads to two digits for the countdown: 5 becomes "05" and 12 stays "12".
     */
    private String getTv(long mTime) {
        if (mTime >= 10) {
            return mTime + "";
        } else {
            return 0 + "" + mTime;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with status 1, so the total label is updated, and with a
        // full refresh; this load is still subject to the 1000 ms debounce.
        getLotList(1,1,1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // type is static and would otherwise carry grid mode over to the next instance. The timers
        // are cancelled so none keep posting to a handler whose fragment is gone.
        type = 1;
        cancelTimers();
    }
}

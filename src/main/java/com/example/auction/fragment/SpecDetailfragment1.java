/*
 * Shows the lots of one spec, given by specId, as a vertical list or a two-column staggered grid,
 * with sorting, search and paging. Each user action (a sort header, the layout toggle, the search
 * button or the public search method) first updates the query fields orderColumn, direction and
 * lotName, then calls getLotList. getLotList asks SpecDetailDao for a page and, on the UI thread,
 * either replaces or extends list and notifies LotListAdapter. The adapter reads list and the
 * static type field at bind time, so type decides both the row layout and how each row is filled.
 * After a good page, the next page number and a scroll flag are stored through SPManager, and
 * loads with status 1 also write the total count into SpecDetailActivity.txt1.
 */
package com.example.auction.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.SpecDetailActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.entity.SpecDetailDao;
import com.example.auction.entity.SpecLotListEntity;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.SPManager;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpecDetailfragment1 extends BaseFragment {
    private View rootView;
    private RecyclerView search_pulltorefresh;
    private TextView type1;
    private TextView type2;
    private TextView type3;
    private ImageView search;
    private EditText search_edit;
    private List<SpecLotListEntity.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * Layout mode shared by every instance: 1 is the vertical list, 2 the two-column grid. It is
     * static so the adapter can read it directly, and onDestroy resets it to 1.
     */
    public static int type = 1;
    /**
     * Search filter sent with every request. It starts empty and is kept across later sort and
     * layout reloads until another search replaces it.
     */
    private String lotName = "";
    /**
     * Sort column sent with each request: 1 comes from the type1 header, 2 from the type2 header.
     * Direction is "asc" or "desc".
     */
    private int orderColumn = 1;
    private String direction = "asc";
    private LotListAdapter adapter;
    /**
     * Each sort header keeps its own toggle flag, so a header flips from where it last was, even
     * after the other header was used.
     */
    private boolean tulu = false;
    private boolean gujia = false;
    private TextView more;
    private LinearLayout sticky;
    private int specId;
    /**
     * Next page to request. After each successful load it is set to pageNo + 1 and mirrored into
     * SPManager.
     */
    int current = 1;

    /**
     * Used when the system recreates the fragment; SpecDetailActivity then replaces it with a new
     * one.
     */
    public SpecDetailfragment1() {
    }

    /**
     * Sets the spec whose lots every request asks for. The no-arg constructor leaves it at 0.
     */
    public SpecDetailfragment1(int specId) {
        this.specId = specId;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates with no parent and keeps the root, because init and later calls look up views
        // from rootView.
        rootView = inflater.inflate(R.layout.specdetail_fragment_layout1, null);
        init();
        return rootView;
    }

    /**
     * Binds the views and starts the list in vertical mode, matching type 1. It then wires the
     * header and search clicks and loads page 1 with status 1, so the total count label is filled.
     */
    private void init() {
        search_pulltorefresh = rootView.findViewById(R.id.search_pulltorefresh);
        type1 = rootView.findViewById(R.id.type1);
        type2 = rootView.findViewById(R.id.type2);
        type3 = rootView.findViewById(R.id.type3);
        search = rootView.findViewById(R.id.search);
        sticky = rootView.findViewById(R.id.sticky);
        sticky.setTag("sticky");
        search_edit = rootView.findViewById(R.id.search_edit);
        more = rootView.findViewById(R.id.more);
        adapter = new LotListAdapter();
        ((SimpleItemAnimator) search_pulltorefresh.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_pulltorefresh.setLayoutManager(linearLayoutManager);
        // Keeps the RecyclerView out of nested scrolling with its parent.
        search_pulltorefresh.setNestedScrollingEnabled(false);
        search_pulltorefresh.setAdapter(adapter);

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
                // Takes whatever the field holds, even empty text. Status 2 reloads page 1 but
                // leaves the total count label as it was.
                lotName = search_edit.getText().toString();
                getLotList(1, 2);
            }
        });
        getLotList(1, 1);
    }

    /**
     * Switches the tag on the sticky header between "sticky" and "no". init starts it as "sticky".
     */
    public void init2(Boolean b) {
        if (b) {
            sticky.setTag("sticky");
        } else {
            sticky.setTag("no");
        }

    }

    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard, so one call shows it when hidden and hides it when
        // shown.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Search entry for callers outside the fragment. It works like the search button: it stores
     * the filter and reloads page 1 with status 2.
     */
    public void search(String lotName) {
        this.lotName = lotName;
        getLotList(1, 2);
    }

    /**
     * Sorts by the first column. The first click gives "desc", the next "asc", and so on. setText
     * resets both headers to grey with default labels before this one is coloured. For example,
     * clicking type1, then type2, then type1 gives desc, desc, asc, because tulu stayed true.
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
        getLotList(1, 1);
    }

    /**
     * Same toggle as setType1, but for orderColumn 2 and its own gujia flag. Each click reloads
     * page 1 with status 1.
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
        getLotList(1, 1);
    }

    public interface LoadDataListener {

        void getDataFinish();

    }

    private LoadDataListener mLoadDataListener;

    /**
     * Flips between list (type 1) and grid (type 2). The button label always names the mode the
     * next click will switch to. The adapter is set again so that already-built holders are
     * dropped and onCreateViewHolder inflates the layout for the new type. Page 1 is then reloaded
     * with the current sort and search.
     */
    public void settype3() {
        if (type == 1) {
            type = 2;
            type3.setText("列表");
            search_pulltorefresh.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            search_pulltorefresh.setAdapter(adapter);
        } else {
            type = 1;
            type3.setText("大图");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            search_pulltorefresh.setLayoutManager(linearLayoutManager);
            search_pulltorefresh.setNestedScrollingEnabled(false);
            search_pulltorefresh.setAdapter(adapter);
        }
        getLotList(1, 1);
    }

    /**
     * Restores both sort headers to their default colour and their ascending labels. It does not
     * touch the tulu or gujia flags.
     */
    private void setText() {
        type1.setTextColor(Color.parseColor("#333333"));
        type2.setTextColor(Color.parseColor("#333333"));
        type1.setText("图录号小-大");
        type2.setText("估价低-高");
    }

    /**
     * Hides the list. setText3 shows it again, and neither changes the data.
     */
    public void setText2() {
        search_pulltorefresh.setVisibility(View.GONE);
    }

    public void setText3() {
        search_pulltorefresh.setVisibility(View.VISIBLE);
    }

    /**
     * pageNo 1 replaces the shown rows, and any other page appends to them. A status of 1 also
     * updates the total count in SpecDetailActivity.txt1. The more view serves as a loading
     * marker: it is shown here and hidden again on error or success.
     */
    public void getLotList(int pageNo, final int status) {
        Log.i("getLotList", "1=" + pageNo);
        more.setVisibility(View.VISIBLE);

        SpecDetailDao.getLotlist(specId, orderColumn, direction, lotName, pageNo, new UIHandler() {
            @Override
            public void onError(Result result) {
                // The fragment may have been detached by the time the reply arrives. In that case
                // the reply is dropped, because views are only touched through the activity's UI
                // thread.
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
            public void onSuccess(final Result rs) throws Exception {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            more.setVisibility(View.GONE);
                            // A non-zero code, or missing data or records, leaves the list and
                            // page counters unchanged. A parse failure lands in the catch below.
                            SpecLotListEntity entity = new Gson().fromJson(rs.getData().toString(), SpecLotListEntity.class);
                            if (entity.getCode() == 0) {
                                if (entity.getData() != null && entity.getData().getRecords() != null) {
                                    if (status == 1) {
                                        SpecDetailActivity.txt1.setText("拍品 "+entity.getData().getTotal());
                                    }
                                    // On page 1 the field is pointed at the response's own records
                                    // list, and the adapter reads it from then on. Later pages are
                                    // appended to that same list.
                                    if (pageNo == 1) {
                                        list.clear();
                                        list = entity.getData().getRecords();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        list.addAll(entity.getData().getRecords());
                                        // Marks the range from ten positions before the new end as
                                        // changed, so the rows just added get bound.
                                        adapter.notifyItemRangeChanged(list.size() - 10, list.size());
                                    }
                                    SPManager.setcanSrollView(getContext(), true);
                                    // Only successful loads move the page forward. For example, a
                                    // good reply for page 3 stores 4.
                                    current = pageNo + 1;
                                    SPManager.setCurrent(getContext(), current);
                                }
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
     * Reads the fragment's list and static type on every call, so it never holds data of its own.
     */
    public class LotListAdapter extends RecyclerView.Adapter<SpecDetailfragment1.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public SpecDetailfragment1.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // The layout is fixed when a holder is made. This is why settype3 sets the adapter
            // again after changing type.
            if (SpecDetailfragment1.type == 1) {
                view = View.inflate(getActivity(), R.layout.specdetail_item1, null);
            } else {
                view = View.inflate(getActivity(), R.layout.specdetail_item2, null);
            }

            SpecDetailfragment1.Holder holder = new SpecDetailfragment1.Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SpecDetailfragment1.Holder holder, int position) {
            try {
                // In grid mode the image gets half the display width less 110 pixels, and its
                // height keeps the lot's size ratio. For example, a 1080 px wide display gives
                // (1080 - 110) / 2 = 485 px. A lot with minHigh 600 and minWidth 400 has d = 1.5,
                // so the height is (int) 727.5 = 727 px.
                if (type == 2) {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    holder.line1.measure(w, h);
                    int height = holder.line1.getMeasuredHeight();
                    int width = holder.line1.getMeasuredWidth();
                    int w1 = ((Activity) holder.img.getContext()).getWindowManager().getDefaultDisplay().getWidth();
                    int w2 = w1 - 110;
                    int w3 = w2 / 2;
                    ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
                    // Dividing by a Double forces floating-point division, even if both getters
                    // return whole numbers.
                    double d = list.get(position).getMinHigh() / Double.valueOf(list.get(position).getMinWidth());
                    layoutParams.width = w3;
                    layoutParams.height = (int) (w3 * d);
                    holder.img.setLayoutParams(layoutParams);
                }
                ImageLoader.getInstance().displayImage(list.get(position).getMediumUrl(), holder.img);

                String authot = list.get(position).getLotAuthor();
                String date = list.get(position).getCreateYear();
                // From here on, this local String named type hides the static field. That is why
                // the checks below write SpecDetailfragment1.type to reach the layout mode.
                String type = list.get(position).getLotName();
                // Each present part gets a trailing space and each null part becomes empty. For
                // example, author "A", no year and name "B" join into "A B ".
                if (authot == null) {
                    authot = "";
                } else {
                    authot = authot + " ";
                }

                if (date == null) {
                    date = "";
                } else {
                    date = date + " ";
                }

                if (type == null) {
                    type = "";
                } else {
                    type = type + " ";
                }

                // In list mode the lot number and the title go to separate views. In grid mode
                // they share lot_num, with the number part coloured red.
                if (SpecDetailfragment1.type == 1) {
                    if (list.get(position).getFeaturesExit() == 1) {
                        holder.lot_num.setText("*Lot " + list.get(position).getLotNum());
                    } else {
                        holder.lot_num.setText("Lot " + list.get(position).getLotNum());
                    }
                    holder.txt_title.setText(authot + date + type);
                } else {
                    if (list.get(position).getFeaturesExit() == 1) {
                        SpannableStringBuilder style = new SpannableStringBuilder("*Lot " + list.get(position).getLotNum() + " " + authot + date + type);
                        // The red span covers "*Lot " (5 characters) plus the lot number. For
                        // example, lot 123 colours the first 8 characters, "*Lot 123". The branch
                        // below uses 4 for the "Lot " prefix.
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zhongmao_red)), 0, ("" + list.get(position).getLotNum()).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.lot_num.setText(style);
                    } else {
                        SpannableStringBuilder style = new SpannableStringBuilder("Lot " + list.get(position).getLotNum() + " " + authot + date + type);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zhongmao_red)), 0, ("" + list.get(position).getLotNum()).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.lot_num.setText(style);
                    }


                }

                //设置估价
                if (list.get(position).getAssessInquiry() == 0) {
                    // An assessInquiry of 0 takes precedence over the values. Otherwise, two zero
                    // values show the no-reserve text, and anything else shows the low to high
                    // range formatted by StringUtils.num2thousand.
                    holder.money1.setText("估价待询");
                } else {
                    if (list.get(position).getAssessValue() == 0 && list.get(position).getAssessEndValue() == 0) {
                        holder.money1.setText("无底价");
                    } else {

                        String a1 = StringUtils.num2thousand("" + list.get(position).getAssessValue());
                        String a2 = StringUtils.num2thousand("" + list.get(position).getAssessEndValue());

                        holder.money1.setText(a1 + " -  " + a2);
                    }

                }

                //设置成交记过
                holder.gujia_line.setVisibility(View.VISIBLE);
                // gujia_line is made visible on every bind. A recycled grid holder may still have
                // it GONE from an earlier status-3 row.
                if (list.get(position).getStatus() == 1) {
                    //未开拍
                    if (SpecDetailfragment1.type == 1) {
                        holder.qipaijia_lin.setVisibility(View.VISIBLE);
                    } else {
                        holder.chengjiaojia_line.setVisibility(View.VISIBLE);
                    }
                    // A current price of 0 blanks both the label and the value, so no price line
                    // text shows for that row.
                    if (list.get(position).getCurrentPrice() == 0) {//当前价为0不显示
                        holder.money_type.setText("");
                        holder.money2.setText("");
                    } else {
                        holder.money_type.setText("当前价(RMB)");
                        String a1 = StringUtils.num2thousand("" + list.get(position).getCurrentPrice());
                        holder.money2.setText(a1);
                    }
                } else if (list.get(position).getStatus() == 2) {
                    //竞拍中
                    if (SpecDetailfragment1.type == 1) {
                        holder.qipaijia_lin.setVisibility(View.VISIBLE);
                    } else {
                        holder.chengjiaojia_line.setVisibility(View.VISIBLE);
                    }
                    if (list.get(position).getCurrentPrice() != 0) {//当前价为0不显示
                        holder.money_type.setText("当前价(RMB)");
                        String a1 = StringUtils.num2thousand("" + list.get(position).getCurrentPrice());
                        holder.money2.setText(a1);
                    } else {
                        holder.money_type.setText("");
                        holder.money2.setText("");
                    }
                } else if (list.get(position).getStatus() == 3) {
                    //已成交
                    if (SpecDetailfragment1.type == 1) {
                        holder.qipaijia_lin.setVisibility(View.VISIBLE);
                    } else {
                        holder.chengjiaojia_line.setVisibility(View.VISIBLE);
                        holder.gujia_line.setVisibility(View.GONE);//不显示估价区间
                    }
                    // A status-3 lot with a deal price of 0 is shown with the not-sold text and no
                    // value.
                    if (list.get(position).getDealPrice() == 0) {//成交价为0显示未成交
                        holder.money_type.setText("未成交");
                        holder.money2.setText("");
                    } else {
                        holder.money_type.setText("成交价(RMB)");
                        // The deal price is scaled by 1.15. It then reaches num2thousand as a
                        // decimal string made by string concatenation.
                        String a1 = StringUtils.num2thousand("" + list.get(position).getDealPrice() * 1.15 + "");
                        holder.money2.setText(a1);
                    }
                } else {
                    //流拍退拍无报名
                    holder.money_type.setText("未成交");
                    // Every status other than 1, 2 or 3 falls here. No visibility is changed for
                    // these rows.
                    holder.money2.setText("");
                }


                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is ignored when ButtonUtils reports a fast repeat click.
                        if (ButtonUtils.isFastDoubleClick(9)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);

                        // Opens the detail screen for the lot at the position captured when this
                        // row was bound.
                        intent.putExtra("lotid", list.get(position).getLotId());//拍品的id

                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // An exception anywhere in binding is only printed. The row then keeps whatever
                // was set before the failing step.
                e.printStackTrace();
            }

        }
    }


    /**
     * Caches the row's views once per holder, so binding does not look them up again. The two item
     * layouts are read through the same ids.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView img;//图片
        private TextView lot_num;//编号
        private TextView txt_title;//标题
        private TextView money_type;//价格说明
        private TextView money2;//价格的值
        private TextView money1;//估价
        private LinearLayout line1;
        private LinearLayout qipaijia_lin;//起拍价
        private LinearLayout gujia_line;//估价区间
        private LinearLayout chengjiaojia_line;
        public Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            line1 = view.findViewById(R.id.line1);
            img = view.findViewById(R.id.img);
            lot_num = view.findViewById(R.id.lot_num);
            txt_title = view.findViewById(R.id.txt_title);
            money1 = view.findViewById(R.id.money1);
            money2 = view.findViewById(R.id.money2);
            money_type = view.findViewById(R.id.money_type);
            qipaijia_lin = view.findViewById(R.id.qipaijia_lin);
            gujia_line = view.findViewById(R.id.gujia_line);
            chengjiaojia_line = view.findViewById(R.id.chengjiaojia_line);
        }
    }

    /**
     * Spaces the two grid columns evenly. With space 20, a left-column item gets left 20 and right
     * 10, and a right-column item gets left 10 and right 20. The gap between columns is then 10 +
     * 10 = 20, the same as the outer margins.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // This cast requires the item to be laid out by a StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams lp1 = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            //left
            if (lp1.getSpanIndex() % 2 == 0) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                //right
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared mode, so the next instance starts in list mode. That matches the
        // vertical layout manager that init sets up.
        type = 1;
    }
}

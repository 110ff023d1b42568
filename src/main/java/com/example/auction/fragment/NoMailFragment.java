/*
 * Shows a pull-to-refresh, paged list of auction orders filtered by the constructor's type and
 * orderStatus, and lets the user tick rows and go on to shipping. getPostList fills the shared
 * bean list, and the inner lotAdapter reads that same field on every call, so replacing or
 * extending bean and calling notifyDataSetChanged is how rows update. A separate request keeps
 * margeOrderList filled with mergeable orders. The pay button reads both lists: it opens the
 * address screen directly when margeOrderList is empty, and otherwise first asks through
 * showMargeOrderDialog. onResume resets to the first page and reloads both lists.
 */
package com.example.auction.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.LogisticsActivity;
import com.example.auction.act.OrderBoundAddressActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.OrderDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.MailEntity;
import com.example.auction.entity.OrderMargeEntity;
import com.example.auction.fragment.order.OrderReceiptActivity;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.popup.ContentConfirmPopup;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.network.api.CheckOrderMargeApi;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoMailFragment extends BaseFragment {

    private PullToRefreshListView listview;
    /**
     * Next page number to request, starting at 1; pull-up increments it and a failed later page
     * rolls it back.
     */
    private int pageNo = 1;
    private View rootView;
    private RelativeLayout app_pay;
    private Button bt_go_pay;
    private lotAdapter adapter;
    private AlertDialog dialog;
    private View dialog_viw;
    private TextView txt_orderno;
    private int isShow = 0;
    private String ids = "";
    /**
     * Rows shown by lotAdapter; replaced outright when page 1 loads and appended to for later
     * pages.
     */
    List<MailEntity.DataBean.RecordsBean> bean = new ArrayList();

    /**
     * Orders returned by CheckOrderMargeApi; cleared on each successful response, so it always
     * mirrors the last reply and keeps its old contents if a request fails.
     */
    private List<OrderMargeEntity> margeOrderList = new ArrayList();
    /**
     * 0 enables the pay bar and row checkboxes; 0 and 2 hide each row's button area; both type and
     * orderStatus are also sent to PayDao.getPostList.
     */
    private int type = 0;
    private int orderStatus;

    public NoMailFragment(int type, int orderStatus) {
        this.type = type;
        this.orderStatus = orderStatus;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.no_mail_fragment, null);
        init();
        return rootView;
    }

    private void init() {
        listview = rootView.findViewById(R.id.listview);
        app_pay = rootView.findViewById(R.id.app_pay);
        bt_go_pay = rootView.findViewById(R.id.bt_go_pay);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog_viw = getLayoutInflater().inflate(R.layout.dialog_orderno, null);
        txt_orderno = dialog_viw.findViewById(R.id.txt_orderno);

        // BOTH allows pull-down (reload page 1 and the merge list) and pull-up (load the next
        // page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getListView().setDividerHeight(1);
        adapter = new lotAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getPostList();
                getOrderMargeInfoHttpTask();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageNo++;
                getPostList();
            }
        });


        bt_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma-joined id list with a trailing comma, e.g. checked orders 12 and
                // 15 give "12,15,", which later substring calls trim to "12,15".
                String ids = "";
                for (int i = 0; i < bean.size(); i++) {
                    if (bean.get(i).isCheck()) {
                        ids = ids + bean.get(i).getOrderId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(ids)) {

                    // With no mergeable orders there is nothing to ask, so the selection goes
                    // straight to address binding; the result is delivered to the host activity,
                    // because the call is made on getActivity().
                    if (margeOrderList.size() == 0) {
                        Intent intent = new Intent(getActivity(), OrderBoundAddressActivity.class);
                        intent.putExtra("orderId", ids.substring(0, ids.length() - 1));
                        getActivity().startActivityForResult(intent, 1);
                    } else {
                        showMargeOrderDialog(ids);
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择要邮寄的拍品", Toast.LENGTH_SHORT).show();
                }

            }
        });
        getPostList();
        getOrderMargeInfoHttpTask();
    }


    /**
     * 请求：获取可合并订单
     */
    private void getOrderMargeInfoHttpTask(){
        // Response handling only rewrites margeOrderList; nothing is redrawn, because the list is
        // read only when the pay button is pressed.
        EasyHttp.get(this)
                .api(new CheckOrderMargeApi())
                .request(new OnHttpListener<HttpData<List<OrderMargeEntity>>>() {
                    @Override
                    public void onSucceed(HttpData<List<OrderMargeEntity>> result) {
                        margeOrderList.clear();
                        // A null or empty payload leaves margeOrderList empty after the clear,
                        // which sends the pay button down the direct path.
                        if(result.getData()!=null&&result.getData().size()>0){
                            margeOrderList.addAll(result.getData());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * 订单是否可合并
     */
    private void showMargeOrderDialog(String ids) {
        // Back-press dismissal is turned off, so the popup closes only through one of its two
        // buttons; "YJHBTS" is passed to ContentConfirmPopup as given.
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnBackPressed(false).asCustom(new ContentConfirmPopup(getActivity(), "YJHBTS", new OnCancelListener() {
            // Declining the merge behaves like the direct path: only the checked ids, with the
            // trailing comma removed, go to OrderBoundAddressActivity.
            @Override
            public void onCancel() {
                Intent intent = new Intent(getActivity(), OrderBoundAddressActivity.class);
                intent.putExtra("orderId", ids.substring(0, ids.length() - 1));
                getActivity().startActivityForResult(intent, 1);
            }
        }, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // ids already ends with a comma, so each mergeable id is appended with its own
                // comma, e.g. "12,15," plus order 30 gives "12,15,30,", trimmed to "12,15,30" for
                // OrderReceiptActivity.
                StringBuffer sb=new StringBuffer(ids);
                Iterator<OrderMargeEntity> mIterator = margeOrderList.iterator();
                while (mIterator.hasNext()) {
                    OrderMargeEntity info = mIterator.next();
                    sb. append(info.getOrderId()+",");
                }
                OrderReceiptActivity.launch(getActivity(),sb.substring(0,sb.length()-1));
            }
        })).show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 here means any pages loaded before leaving the screen are dropped
        // on return, and the first response replaces bean.
        pageNo = 1;
        getPostList();
        getOrderMargeInfoHttpTask();
    }

    /**
     * 获取待邮寄列表
     */
    private void getPostList() {
        // Captures the page this request is for, so the callbacks can tell first-page replacement
        // from appending even if pageNo changes while the request is in flight.
        final int page = pageNo;
        PayDao.getPostList(pageNo, type ,orderStatus ,new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                Activity activity = getActivity();
                // Returns without touching views when the fragment is no longer attached, because
                // runOnUiThread needs the activity.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the refresh indicator before parsing, so it stops even when parsing
                        // throws or the code is not 0.
                        listview.onRefreshComplete();
                        try {
                            MailEntity entity = new Gson().fromJson(rs.getData().toString(), MailEntity.class);
                            if (entity.getCode() == 0) {
                                // Page 1 replaces the list rather than appending, so a pull-down
                                // never duplicates rows.
                                if (page == 1) {
                                    bean.clear();
                                    bean = entity.getData().getRecords();
                                    listview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {

                                    bean.addAll(entity.getData().getRecords());
                                    adapter.notifyDataSetChanged();
                                }

                                // The pay bar appears only for type 0 with at least one row; any
                                // other type, or an empty result, hides it.
                                if (type == 0 && bean.size() != 0) {
                                    app_pay.setVisibility(View.VISIBLE);
                                } else {
                                    app_pay.setVisibility(View.GONE);
                                }

                            } else if (page > 1 && pageNo == page) {
                                pageNo--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listview.onRefreshComplete();
                        // Same rollback rule as a rejected response: a failed first page needs no
                        // rollback, because pageNo is already 1.
                        if (page > 1 && pageNo == page) {
                            pageNo--;
                        }
                    }
                });
            }
        });
    }

    /**
     * 修改订单
     */
    private void updateOrder(String ids) {
        // On success the list is reloaded through getPostList with whatever pageNo currently
        // holds.
        OrderDao.updateOrder(ids, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPostList();
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    /**
     * Stateless over the data: every method reads the enclosing fragment's bean field directly, so
     * it sees the list that getPostList last assigned.
     */
    public class lotAdapter extends BaseAdapter {
        private Context context;

        public lotAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // Guards against bean being null, which can happen if a page-1 response carries null
            // records.
            return bean != null ? bean.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return bean.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                // A recycled row keeps its ViewHolder in the view tag, so views are looked up only
                // when a new row is inflated.
                view = View.inflate(((BaseActivity) context), R.layout.item_order_layout2, null);
                viewHolder = new ViewHolder();
                viewHolder.img = view.findViewById(R.id.img);
                viewHolder.title = view.findViewById(R.id.title);
                viewHolder.lot = view.findViewById(R.id.lot);
                viewHolder.content = view.findViewById(R.id.content);
                viewHolder.content2 = view.findViewById(R.id.content2);
                viewHolder.txt_price = view.findViewById(R.id.txt_price);
                viewHolder.txt_state = view.findViewById(R.id.txt_state);
                viewHolder.check = view.findViewById(R.id.check);
                viewHolder.bt_go_detail = view.findViewById(R.id.bt_go_detail);
                viewHolder.ll_bt = view.findViewById(R.id.ll_bt);
                viewHolder.show_orderNo = view.findViewById(R.id.show_orderNo);
                viewHolder.price_type = view.findViewById(R.id.price_type);
                viewHolder.text_type = view.findViewById(R.id.text_type);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String minUrl = bean.get(position).getMinUrl();
            ImageLoader.getInstance().displayImage(minUrl, viewHolder.img, ImageUtil.getDisplayImageOptions(R.drawable.ic_launcher_background));
            viewHolder.title.setText(bean.get(position).getSpecName());
            // This line has no space after "Lot", while the content line below uses "Lot " with a
            // space.
            viewHolder.lot.setText("Lot" + bean.get(position).getLotNum());
            String lotAuthor = bean.get(position).getLotAuthor();
            String createYear = bean.get(position).getCreateYear();
            String lotName = bean.get(position).getLotName();

            // Each optional part gets a trailing space only when present, so missing author, year
            // or name leave no double spaces in the content line.
            if (lotAuthor == null) {
                lotAuthor = "";
            } else {
                lotAuthor = lotAuthor + " ";
            }
            if (createYear == null) {
                createYear = "";
            } else {
                createYear = createYear + " ";
            }
            if (lotName == null) {
                lotName = "";
            } else {
                lotName = lotName + " ";
            }
            viewHolder.content.setText("Lot " + bean.get(position).getLotNum() + " " + lotAuthor + createYear + lotName);
            viewHolder.content2.setText(bean.get(position).getLotAuthor());
            // Commission is added to the goods price before formatting, so the shown total
            // includes the fee that price_type breaks out.
            viewHolder.txt_price.setText("RMB " + StringUtils.num3thousand((bean.get(position).getGoodsPrice() + bean.get(position).getCommission()) + ""));

            // Later matches override earlier ones; "2" and "3" map to the same text, and any
            // status outside 1 to 5 shows an empty label.
            String txt = (bean.get(position).getOrderStatus().equals("1") ? "待付款" : "");
            txt = (bean.get(position).getOrderStatus().equals("2") ? "已付款" : txt);
            txt = (bean.get(position).getOrderStatus().equals("3") ? "已付款" : txt);
            txt = (bean.get(position).getOrderStatus().equals("4") ? "已完成" : txt);
            txt = (bean.get(position).getOrderStatus().equals("5") ? "已违约" : txt);
            viewHolder.price_type.setText("成交价（含佣金" + bean.get(position).getScaleRatio() + "%：" + StringUtils.num3thousand(bean.get(position).getCommission() + "") + ")");
            viewHolder.txt_state.setText(txt);
            // position is captured for this binding, and a recycled view gets a new listener each
            // time, so a click always acts on the row now shown.
            viewHolder.bt_go_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateOrder(bean.get(position).getOrderId());
                }
            });

            ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced before setChecked is called below, so the state restored
            // from the bean is written back to the current row's bean and not to the row this view
            // showed before recycling.
            viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    bean.get(position).setCheck(b);
                    if (b) {
                        finalViewHolder.text_type.setText("已选");
                    } else {
                        bean.get(position).setCheck(false);
                        finalViewHolder.text_type.setText("未选");
                    }
                }
            });
            // Restores the checkbox from the bean, because a recycled view would otherwise show
            // the previous row's tick.
            if (bean.get(position).isCheck()) {
                viewHolder.check.setChecked(true);
                viewHolder.text_type.setText("已选");
            } else {
                viewHolder.check.setChecked(false);
                viewHolder.text_type.setText("未选");
            }

            if (type == 0 || type == 2) {
                viewHolder.ll_bt.setVisibility(View.GONE);
            } else {
                viewHolder.ll_bt.setVisibility(View.VISIBLE);
                viewHolder.bt_go_detail.setText("确认收货");
                viewHolder.bt_go_detail.setVisibility(View.GONE);

                if (bean.get(position).getOrderStatus().equals("4")) {
                    viewHolder.bt_go_detail.setBackgroundColor(Color.parseColor("#efefef"));
                    viewHolder.bt_go_detail.setEnabled(false);
                    viewHolder.bt_go_detail.setClickable(false);
                } else {
                    viewHolder.bt_go_detail.setBackgroundColor(Color.parseColor("#A57A43"));
                    viewHolder.bt_go_detail.setEnabled(true);
                    viewHolder.bt_go_detail.setClickable(true);
                }

            }

            // Checkboxes appear only for type 0 and only when logisticsLimit is present and not
            // "0"; a null limit hides them just like "0".
            if (type == 0) {

                if (bean.get(position).getLogisticsLimit() != null) {
                    if (bean.get(position).getLogisticsLimit().equals("0")) {
                        viewHolder.check.setVisibility(View.GONE);
                        viewHolder.text_type.setVisibility(View.GONE);
                    } else {
                        viewHolder.check.setVisibility(View.VISIBLE);
                        viewHolder.text_type.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.check.setVisibility(View.GONE);
                    viewHolder.text_type.setVisibility(View.GONE);
                }

            } else {
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.text_type.setVisibility(View.GONE);
            }
            viewHolder.show_orderNo.setBackgroundColor(Color.parseColor("#A57A43"));
            viewHolder.show_orderNo.setEnabled(true);
            viewHolder.show_orderNo.setClickable(true);
            viewHolder.show_orderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // receiveType 1 opens the logistics screen; any other value only shows a toast
                    // and opens nothing.
                    if (bean.get(position).getReceiveType() == 1) {
                        Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                        intent.putExtra("orderId", bean.get(position).getOrderId());
                        intent.putExtra("isShip", bean.get(position).getIsShip());
                        getActivity().startActivity(intent);
                        // Stores "1009" under "index" in the "login" preferences; commit writes
                        // synchronously before the click handler returns.
                        SharedPreferences.Editor edt = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                        edt.putString("index", "1009");
                        edt.commit();
                    } else {
                        Toast.makeText(getActivity(), "按约定自取", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tapping anywhere else on the row opens AuctionDetailActivity with the order id, lot
            // id and order status.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
                    intent.putExtra("ids", bean.get(position).getOrderId());
                    intent.putExtra("lotid", bean.get(position).getLotId());
                    intent.putExtra("state", bean.get(position).getOrderStatus());
                    startActivity(intent);
                }
            });

            return view;
        }

        /**
         * Caches the row's child views so getView does not repeat findViewById when it rebinds a
         * recycled row.
         */
        private class ViewHolder {
            private CheckBox check;
            private ImageView img;
            private TextView title;
            private TextView lot;
            private TextView content;
            private TextView content2;
            private TextView txt_price;
            private TextView txt_state;
            private Button bt_go_detail;
            private LinearLayout ll_bt;
            private Button show_orderNo;
            private TextView price_type;
            private TextView text_type;
        }
    }

}

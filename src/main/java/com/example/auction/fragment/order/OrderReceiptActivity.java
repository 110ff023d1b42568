/*
 * Lists the lots of one group of orders in one of two modes, picked by the type extra that the
 * launch overloads set. Mode 1 merges shipping orders: it lists records from the detail-list API,
 * shows their total price and offers a Next button that leads to address binding. Mode 2 is my
 * orders: it lists the child records of one order, hides the price row and Next, and keeps a
 * logistics button. onCreate reads the extras, then initToolbar creates the binding that initView
 * needs, so that order must hold. A logistics screen started from here can close this one by
 * returning RESULT_OK.
 */
package com.example.auction.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.auction.Adapter.BaseBindingViewHolder;
import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.LogisticsActivity;
import com.example.auction.act.OrderBoundAddressActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.databinding.ActivityOrderReceiptBinding;
import com.example.auction.databinding.ItemOrderReceiptBinding;
import com.example.auction.entity.MailEntity;
import com.example.auction.helper.OrderStatusHelper;
import com.example.auction.httpconfig.HttpData;
import com.example.network.api.OrderReceiptChildListApi;
import com.example.network.api.OrderReceiptDetailListApi;
import com.example.network.bean.TipContentBean;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderReceiptActivity extends AppCompatActivity {
    private ActivityOrderReceiptBinding rootViewBinding;
    private String orderIds;
    private String orderId;
    private String orderStatus;
    private int isShip;
    /**
     * Defaults to 1 when the extra is missing, so an intent without it behaves as merge mode.
     */
    private int type;   //1 发货订单合并   2 我的订单
    /**
     * Page number for list requests; set to 1 on refresh and raised by one before a load-more
     * request.
     */
    private int current;
    /**
     * Row binding for this screen: unlike the fragment's list, it hides the time, count, arrow and
     * per-row detail button, and shows only the type, status, image, lot line and prices.
     */
    private BaseQuickAdapter<MailEntity.DataBean.RecordsBean, BaseBindingViewHolder> adapter = new
            BaseQuickAdapter<MailEntity.DataBean.RecordsBean,
                    BaseBindingViewHolder>(R.layout.item_order_receipt) {

                @Override
                protected void onItemViewHolderCreated(BaseBindingViewHolder viewHolder, int viewType) {
                    // Creates the data binding for the row view when its holder is made; convert
                    // later casts getBinding() to ItemOrderReceiptBinding.
                    DataBindingUtil.bind(viewHolder.view);
                }

                @Override
                protected void convert(BaseBindingViewHolder baseBindingViewHolder, MailEntity.DataBean.RecordsBean recordsBean) {
                    ItemOrderReceiptBinding binding = (ItemOrderReceiptBinding) baseBindingViewHolder.getBinding();
                    binding.tvOrderType.setText(recordsBean.getSpecName());
                    String orderStatusName = OrderStatusHelper.getOrderStatusName(recordsBean.getOrderStatus());
                    binding.tvPayState.setText(orderStatusName);
                    Glide.with(getContext()).load(recordsBean.getMinUrl()).into(binding.ivImage);

                    binding.viewSpace.setVisibility(View.GONE);
                    binding.tvOrderTime.setVisibility(View.GONE);
                    binding.tvNum.setVisibility(View.GONE);
                    binding.ivArrow.setVisibility(View.GONE);
                    binding.btnDetail.setVisibility(View.GONE);
                    // Builds one line of the form "Lot number author year name ", with a trailing
                    // space; any field returned as a null object shows as "null", since
                    // StringBuilder.append writes that for null.
                    binding.tvName.setText(new StringBuilder().append("Lot ")
                            .append(recordsBean.getLotNum())
                            .append(" ")
                            .append(recordsBean.getLotAuthor())
                            .append(" ")
                            .append(recordsBean.getCreateYear())
                            .append(" ")
                            .append(recordsBean.getLotName())
                            .append(" "));
                    // The label carries the commission ratio and the commission amount only; e.g.
                    // ratio 15 and commission 1500 give 成交价（含佣金15%：, then 1500 as formatted by
                    // num3thousand, then a closing bracket.
                    binding.tvDealPrice.setText(new StringBuilder().append("成交价（含佣金")
                            .append(recordsBean.getScaleRatio())
                            .append("%：")
                            .append(StringUtils.num3thousand("" + recordsBean.getCommission()))
                            .append(")"));
                    // The parentheses make the two values add before the string conversion, so
                    // numeric 10000 and 1500 give 11500, not 100001500, before num3thousand
                    // formats it.
                    binding.tvPrice.setText(new StringBuilder().append("RMB ")
                            .append(StringUtils.num3thousand("" + (recordsBean.getGoodsPrice() + recordsBean.getCommission()))));
                }
            };

    /**
     * Mode 2 entry: carries the group ids for the list request, plus the single order id, shipping
     * flag and status used by the logistics button and its style.
     */
    public static void launch(Context activity, String orderIds, String orderId, int isShip, String orderStatus) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        intent.putExtra("orderIds", orderIds);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isShip", isShip);
        intent.putExtra("type", 2);
        intent.putExtra("orderStatus", orderStatus);
        activity.startActivity(intent);
    }

    /**
     * Mode 1 entry: only the group ids are set, so onCreate reads orderId and orderStatus back as
     * null and isShip as 0.
     */
    public static void launch(Context activity, String orderIds) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        intent.putExtra("orderIds", orderIds);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderIds = getIntent().getStringExtra("orderIds");
        orderId = getIntent().getStringExtra("orderId");
        isShip = getIntent().getIntExtra("isShip", 0);
        type = getIntent().getIntExtra("type", 1);
        orderStatus = getIntent().getStringExtra("orderStatus");
        initToolbar();
        initView();
    }

    private void initToolbar() {
        // Sets the content view and creates rootViewBinding; every later view access in this class
        // depends on this having run first.
        rootViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_receipt);
        if (type == 1) {
            rootViewBinding.tvTitle.setText("发货订单合并");
        } else {
            rootViewBinding.tvTitle.setText("我的订单");
        }

        rootViewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Light status and navigation bars with dark icons; titleBar pads the app bar so it sits
        // below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .titleBar(rootViewBinding.appbar)
                .init();
    }

    private void initView() {
        // Applied in both modes; in mode 1 orderStatus is null and the button is hidden right
        // after.
        OrderStatusHelper.setOrderStatusTextStyle(rootViewBinding.btnDetail, orderStatus);
        // Mode 1 hides the logistics button; any other type hides the total price row and Next and
        // leaves the logistics button showing.
        if (type == 1) {
            rootViewBinding.btnDetail.setVisibility(View.GONE);
        } else {
            //发货订单-子订单
            rootViewBinding.llPrice.setVisibility(View.GONE);
            rootViewBinding.btnNext.setVisibility(View.GONE);
        }
        // Passes the group ids under the key orderId, then finishes this screen, so going back
        // from address binding skips it.
        rootViewBinding.btnNext.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrderBoundAddressActivity.class);
            intent.putExtra("orderId", orderIds);
            startActivity(intent);
            finish();
        });
        // Opens logistics with request code 1, which onActivityResult checks, then writes "1009"
        // under index in the login preferences; commit saves synchronously on this thread.
        rootViewBinding.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderReceiptActivity.this, LogisticsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("isShip", isShip);
                startActivityForResult(intent, 1);
                SharedPreferences postSharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = postSharedPreferences.edit();
                editor1.putString("index", "1009");
                editor1.commit();
            }
        });

        adapter.addChildClickViewIds(R.id.btn_detail);
        // Tapping a row opens that record's auction detail page.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MailEntity.DataBean.RecordsBean recordsBean = OrderReceiptActivity.this.adapter.getItem(position);
                AuctionDetailActivity.start(OrderReceiptActivity.this, recordsBean);
            }
        });
        rootViewBinding.list.rvContent.setAdapter(adapter);
        // With load-more switched off, the list is filled by the first call below and by
        // pull-to-refresh, each of which replaces the data from page 1.
        rootViewBinding.list.refresh.setEnableLoadMore(false);
        rootViewBinding.list.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrderListHttpTask(false);
                // Stops the gesture's indicator straight away; the request's result arrives later
                // and updates the adapter on its own.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderListHttpTask(true);
                refreshLayout.finishRefresh();
            }
        });
        getOrderListHttpTask(true);
        getContentTip();
    }

    /**
     * Fetches a tip text by a fixed key path and shows it as HTML in tvReceiptTip; a failure is
     * ignored, so the layout's own text stays. The request's lifecycle is tied to whichever
     * activity is on top when this runs.
     */
    private void getContentTip() {
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        return "/customer/textTips/getAppTip/FHHBTS";
                    }
                })
                .request(new OnHttpListener<HttpData<TipContentBean>>() {
                    @Override
                    public void onSucceed(HttpData<TipContentBean> result) {
                        rootViewBinding.tvReceiptTip.setText(Html.fromHtml(result.getData().getTipContent()));
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Refresh resets the page to 1 and load-more moves to the next page; the mode then picks which
     * list API receives orderIds and that page.
     */
    private void getOrderListHttpTask(boolean isRefresh) {
        if (isRefresh) {
            current = 1;
        } else {
            current++;
        }
        IRequestApi requestApi;
        if (type == 1) {
            requestApi = new OrderReceiptDetailListApi(orderIds, current);
        } else {
            requestApi = new OrderReceiptChildListApi(orderIds, current);
        }

        EasyHttp.get(OrderReceiptActivity.this).api(requestApi)
                .request(new OnHttpListener<HttpData<MailEntity.DataBean>>() {
                    @Override
                    public void onSucceed(HttpData<MailEntity.DataBean> result) {
                        // Only mode 1 writes the total from the response; in mode 2 the field is
                        // left as it is, since its row is hidden.
                        if (type == 1) {
                            rootViewBinding.tvAllPrice.setText(StringUtils.num3thousand("" + result.getData().getTotalPrice()));
                        }
                        // A refresh replaces the whole list, while load-more appends the new
                        // page's records after the existing ones.
                        if (isRefresh) {
                            adapter.setList(result.getData().getRecords());
                        } else {
                            adapter.addData(result.getData().getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Asks the user to pull down to retry, which reruns the page 1 request.
                        Toast.makeText(OrderReceiptActivity.this, "订单加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the logistics screen started with request code 1 returns RESULT_OK;
        // any other result leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

/*
 * Shows a paged list of orders, one row per order, and routes taps by how many lots each order
 * holds. getContentView inflates a shared list layout and calls initView, which wires the adapter,
 * click handlers and refresh gestures and then loads page 1; onResume loads page 1 again.
 * getOrderListHttpTask keeps the page counter current and asks getRequestApi for the request,
 * which subclasses override to list other kinds of order. Rows with one lot open the lot detail,
 * other rows open OrderReceiptActivity in its my-orders mode, and each row's detail button opens
 * logistics.
 */
package com.example.auction.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.auction.Adapter.BaseBindingViewHolder;
import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.LogisticsActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.databinding.ItemOrderReceiptBinding;
import com.example.auction.databinding.LayoutBaseListBinding;
import com.example.auction.entity.MailEntity;
import com.example.auction.fragment.BaseFragment;
import com.example.auction.helper.OrderStatusHelper;
import com.example.auction.httpconfig.HttpData;
import com.example.network.api.OrderReceiptListApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderReceiptFragment extends BaseFragment {
    private LayoutBaseListBinding binding;
    /**
     * Last requested page: it starts at 1, is reset on refresh, is raised on load-more and is
     * lowered again if a load-more fails.
     */
    private int current = 1;

    public static OrderReceiptFragment getInstance() {
        return new OrderReceiptFragment();
    }

    /**
     * Row binding for an order; unlike the list in OrderReceiptActivity, it shows the submit date,
     * the lot count and a detail button styled by status.
     */
    private BaseQuickAdapter<MailEntity.DataBean.RecordsBean, BaseBindingViewHolder> adapter = new
            BaseQuickAdapter<MailEntity.DataBean.RecordsBean,
                    BaseBindingViewHolder>(R.layout.item_order_receipt) {

                @Override
                protected void onItemViewHolderCreated(BaseBindingViewHolder viewHolder, int viewType) {
                    DataBindingUtil.bind(viewHolder.view);
                }

                @Override
                protected void convert(BaseBindingViewHolder baseBindingViewHolder, MailEntity.DataBean.RecordsBean recordsBean) {
                    ItemOrderReceiptBinding binding =
                            (ItemOrderReceiptBinding) baseBindingViewHolder.getBinding();
                    int lotSum = recordsBean.getLotSum();
                    // With more than one lot, the spec label is hidden but keeps its space
                    // (INVISIBLE, not GONE); rows are recycled, so the single-lot branch must set
                    // it VISIBLE again.
                    if (lotSum > 1) {
                        binding.tvOrderType.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tvOrderType.setText(recordsBean.getSpecName());
                        binding.tvOrderType.setVisibility(View.VISIBLE);
                    }
                    String orderStatusName = OrderStatusHelper.getOrderStatusName(recordsBean.getOrderStatus());
                    binding.tvPayState.setText(orderStatusName);
                    Glide.with(getContext()).load(recordsBean.getMinUrl()).into(binding.ivImage);

                    binding.tvOrderTime.setText("提交日期:" + recordsBean.getSendOrderDate());
                    binding.tvNum.setVisibility(View.VISIBLE);
                    // Shows the lot count; e.g. lotSum 3 gives x3件拍品.
                    binding.tvNum.setText("x" + lotSum + "件拍品");
                    binding.tvName.setText(new StringBuilder().append("Lot ")
                            .append(recordsBean.getLotNum())
                            .append(" ")
                            .append(recordsBean.getLotAuthor())
                            .append(" ")
                            .append(recordsBean.getCreateYear())
                            .append(" ")
                            .append(recordsBean.getLotName())
                            .append(" "));
                    binding.tvDealPrice.setText(new StringBuilder().append("成交价（含佣金")
                            .append(recordsBean.getScaleRatio())
                            .append("%：")
                            .append(StringUtils.num3thousand("" + recordsBean.getCommission()))
                            .append(")"));
                    // The sum is taken before the string conversion, so numeric 10000 and 1500
                    // show as RMB followed by 11500 as formatted by num3thousand.
                    binding.tvPrice.setText(new StringBuilder().append("RMB ")
                            .append(StringUtils.num3thousand("" + (recordsBean.getGoodsPrice() + recordsBean.getCommission()))));
                    // Styles each row's detail button from that record's own status, not from one
                    // shared value.
                    OrderStatusHelper.setOrderStatusTextStyle(binding.btnDetail, recordsBean.getOrderStatus());
                }
            };

    @Override
    protected View getContentView(LayoutInflater inflater) {
        binding = LayoutBaseListBinding.inflate(inflater);
        // Light grey background on the refresh layout behind the rows.
        binding.refresh.setBackgroundColor(Color.parseColor("#F0F0F0"));
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Registers btn_detail, so taps on it go to the child-click listener below instead of the
        // row handler.
        adapter.addChildClickViewIds(R.id.btn_detail);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MailEntity.DataBean.RecordsBean recordsBean = OrderReceiptFragment.this.adapter.getData().get(position);
                // Exactly one lot goes straight to the lot detail; any other count, 0 included,
                // opens the grouped screen with this order's ids, id, shipping flag and status.
                if (recordsBean.getLotSum() == 1) {
                    AuctionDetailActivity.start(getContext(),recordsBean);
                } else {
                    OrderReceiptActivity.launch(getActivity(), recordsBean.getOrderIds(), recordsBean.getOrderId(), recordsBean.getIsShip(), recordsBean.getOrderStatus());
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens logistics for this row's order with a plain start, so no result comes back
                // here; it then writes "1009" under index in the login preferences with a
                // synchronous commit.
                if (view.getId() == R.id.btn_detail) {
                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                    intent.putExtra("orderId", OrderReceiptFragment.this.adapter.getItem(position).getOrderId());
                    intent.putExtra("isShip", OrderReceiptFragment.this.adapter.getItem(position).getIsShip());
                    getActivity().startActivity(intent);
                    SharedPreferences postSharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = postSharedPreferences.edit();
                    editor1.putString("index", "1009");
                    editor1.commit();
                }
            }
        });
        binding.rvContent.setAdapter(adapter);
        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrderListHttpTask(false);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderListHttpTask(true);
                refreshLayout.finishRefresh();
            }
        });
        getOrderListHttpTask(true);
    }

    /**
     * Hook for subclasses such as OrderFinishFragment; the default requests the receipt list for
     * the given page.
     */
    public IRequestApi getRequestApi(int current) {
        return new OrderReceiptListApi(current);
    }

    /**
     * Refresh sets the page to 1 and load-more moves to the next one, before the request is built
     * from getRequestApi.
     */
    private void getOrderListHttpTask(boolean isRefresh) {
        if (isRefresh) {
            current = 1;
        } else {
            current++;
        }
        EasyHttp.get(this).api(getRequestApi(current))
                .request(new OnHttpListener<HttpData<MailEntity.DataBean>>() {
                    @Override
                    public void onSucceed(HttpData<MailEntity.DataBean> result) {
                        if (isRefresh) {
                            // A refresh replaces the rows; a load-more appends the new page after
                            // them.
                            adapter.setList(result.getData().getRecords());
                        } else {
                            adapter.addData(result.getData().getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed load-more steps the page back: e.g. current 3 fails and returns
                        // to 2, so the next load-more asks for 3 again. A failed refresh leaves
                        // current at 1.
                        if (!isRefresh) {
                            current--;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, replacing the rows, so returning from
        // another screen shows fresh data.
        getOrderListHttpTask(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the list layout's binding when the view is torn down; the binding must not be
        // used after this.
        binding.unbind();
    }
}

/*
 * Binds ZBEntity bid records to rows inflated from item_live_price. The adapter shows the list in
 * the order it receives it and keeps a reference to that same list, so the owner must call notify
 * after changing it. Each ViewHolder looks up its three TextViews once when it is created.
 * onBindViewHolder then fills in the sign number, the RMB price and the half mark for one record.
 */
package com.example.auction.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.R;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.entity.ZBEntity;

import java.util.List;

/**
 * The bids on the lot in the live room, newest first: bidder's number, price, half-price mark.
 */
public class MyPriceAdapther extends RecyclerView.Adapter<MyPriceAdapther.ViewHolder> {
    private Context context;
    private List<ZBEntity.DataBean.LotAuctMsgListBean> list;

    public MyPriceAdapther(Context context, List<ZBEntity.DataBean.LotAuctMsgListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZBEntity.DataBean.LotAuctMsgListBean bean = list.get(position);
        holder.tv_sign_num.setText(bean.getSignNum());
        // The price is concatenated with "" to make it a string for num2thousand, then prefixed
        // with "RMB ".
        holder.tv_price.setText("RMB " + StringUtils.num2thousand(bean.getPrice() + ""));
        // Visibility is set on every bind because holders are recycled. Only isHalf == 1 shows the
        // mark, and any other value hides it with GONE.
        holder.tv_half.setVisibility(bean.getIsHalf() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sign_num, tv_price, tv_half;

        ViewHolder(View itemView) {
            super(itemView);
            tv_sign_num = itemView.findViewById(R.id.tv_sign_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_half = itemView.findViewById(R.id.tv_half);
        }
    }
}

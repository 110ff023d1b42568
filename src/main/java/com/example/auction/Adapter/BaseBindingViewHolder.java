/*
 * A BaseViewHolder that also keeps its item view in a public field for subclasses and adapters.
 */
package com.example.auction.Adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseBindingViewHolder extends BaseViewHolder {
    public View view;
    public BaseBindingViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }
}

package com.example.auction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.auction.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ItemOrderReceiptBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnDetail;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvDealPrice;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvOrderTime;

  @NonNull
  public final android.widget.TextView tvOrderType;

  @NonNull
  public final android.widget.TextView tvPayState;

  @NonNull
  public final android.widget.TextView tvPrice;

  @NonNull
  public final android.view.View viewSpace;

  protected ItemOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnDetail, android.widget.ImageView ivArrow, android.widget.ImageView ivImage, android.widget.TextView tvDealPrice, android.widget.TextView tvName, android.widget.TextView tvNum, android.widget.TextView tvOrderTime, android.widget.TextView tvOrderType, android.widget.TextView tvPayState, android.widget.TextView tvPrice, android.view.View viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetail = btnDetail;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.tvDealPrice = tvDealPrice;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvPayState = tvPayState;
    this.tvPrice = tvPrice;
    this.viewSpace = viewSpace;
  }

  @NonNull
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_receipt, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderReceiptBinding>inflateInternal(inflater, R.layout.item_order_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_receipt, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderReceiptBinding>inflateInternal(inflater, R.layout.item_order_receipt, null, false, component);
  }

  public static ItemOrderReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOrderReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOrderReceiptBinding)bind(component, view, R.layout.item_order_receipt);
  }
}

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

public abstract class ActivityOrderReceiptBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final android.widget.TextView btnDetail;

  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final com.example.auction.databinding.LayoutBaseListBinding list;

  @NonNull
  public final android.widget.LinearLayout llPrice;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvAllPrice;

  @NonNull
  public final android.widget.TextView tvReceiptTip;

  @NonNull
  public final android.widget.TextView tvTitle;

  protected ActivityOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbar, android.widget.TextView btnDetail, android.widget.TextView btnNext, com.example.auction.databinding.LayoutBaseListBinding list, android.widget.LinearLayout llPrice, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvAllPrice, android.widget.TextView tvReceiptTip, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnDetail = btnDetail;
    this.btnNext = btnNext;
    this.list = list;
    this.llPrice = llPrice;
    this.toolbar = toolbar;
    this.tvAllPrice = tvAllPrice;
    this.tvReceiptTip = tvReceiptTip;
    this.tvTitle = tvTitle;
    setContainedBinding(this.list);
  }

  @NonNull
  public static ActivityOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_order_receipt, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderReceiptBinding>inflateInternal(inflater, R.layout.activity_order_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_order_receipt, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderReceiptBinding>inflateInternal(inflater, R.layout.activity_order_receipt, null, false, component);
  }

  public static ActivityOrderReceiptBinding bind(@NonNull View view) {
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
  public static ActivityOrderReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderReceiptBinding)bind(component, view, R.layout.activity_order_receipt);
  }
}

/*
 * Maps five layout resource ids to their generated binding classes and maps layout tags back to
 * resource ids. getDataBinder turns an R.layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then requires the root view's tag to match that layout's tag before
 * it builds the binding. getLayoutId does the reverse, from tag string to R.layout id.
 * collectDependencies adds the base adapters mapper so that its bindings are found too.
 */
package com.example.auction;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.auction.databinding.ActivityOrderReceiptBindingImpl;
import com.example.auction.databinding.ItemOrderReceiptBindingImpl;
import com.example.auction.databinding.LayoutBaseListBindingImpl;
import com.example.auction.databinding.PopupBaseConfirnBindingImpl;
import com.example.auction.databinding.PopupPayMarginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 means "not
   * ours".
   */
  private static final int LAYOUT_ACTIVITYORDERRECEIPT = 1;

  private static final int LAYOUT_ITEMORDERRECEIPT = 2;

  private static final int LAYOUT_LAYOUTBASELIST = 3;

  private static final int LAYOUT_POPUPBASECONFIRN = 4;

  private static final int LAYOUT_POPUPPAYMARGIN = 5;

  /**
   * Sized for exactly the five layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_receipt, LAYOUT_ACTIVITYORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_receipt, LAYOUT_ITEMORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_list, LAYOUT_LAYOUTBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_base_confirn, LAYOUT_POPUPBASECONFIRN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_pay_margin, LAYOUT_POPUPPAYMARGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module yields 0 here, so the method falls through to return null
    // rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated for one of these layouts carries a tag, so a missing tag means the view
      // did not come from this layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYORDERRECEIPT: {
          // The tag must match the string registered for this layout; for example, a view tagged
          // "layout/item_order_receipt_0" under the activity_order_receipt id throws instead of
          // being bound.
          if ("layout/activity_order_receipt_0".equals(tag)) {
            return new ActivityOrderReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERRECEIPT: {
          if ("layout/item_order_receipt_0".equals(tag)) {
            return new ItemOrderReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASELIST: {
          if ("layout/layout_base_list_0".equals(tag)) {
            return new LayoutBaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPBASECONFIRN: {
          if ("layout/popup_base_confirn_0".equals(tag)) {
            return new PopupBaseConfirnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_base_confirn is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPAYMARGIN: {
          if ("layout/popup_pay_margin_0".equals(tag)) {
            return new PopupPayMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_pay_margin is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array cannot supply a root tag, so null is returned before the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a tagged view for a known layout ends at return null for the
      // multi-view form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of the check in getDataBinder: "layout/popup_pay_margin_0" yields
    // R.layout.popup_pay_margin.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the framework search the base adapters mapper for layouts not found here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_order_receipt_0", R.layout.activity_order_receipt);
      sKeys.put("layout/item_order_receipt_0", R.layout.item_order_receipt);
      sKeys.put("layout/layout_base_list_0", R.layout.layout_base_list);
      sKeys.put("layout/popup_base_confirn_0", R.layout.popup_base_confirn);
      sKeys.put("layout/popup_pay_margin_0", R.layout.popup_pay_margin);
    }
  }
}

/*
 * Reuses the order list, paging and clicks of OrderReceiptFragment and only swaps the request,
 * fetching the given page from the completed-orders API.
 */
package com.example.auction.fragment.order;

import com.example.network.api.OrderCompletedListApi;
import com.hjq.http.config.IRequestApi;

public class OrderFinishFragment extends OrderReceiptFragment {
    public static OrderFinishFragment getInstance() {
        return new OrderFinishFragment();
    }

    @Override
    public IRequestApi getRequestApi(int current) {
        return new OrderCompletedListApi(current);
    }
}

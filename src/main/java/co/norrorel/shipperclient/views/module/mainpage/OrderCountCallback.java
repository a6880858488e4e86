/*
 * Counts the user's orders from a list request and reports the totals to the main page view.
 * Orders with status -1 are left out of the total. Among the rest, those with status 4, not paid,
 * claimPaid 0 and a pay type other than 12 count as unclaimed, and the first of these is kept for
 * the payment prompt. Failures are ignored, so the count already on screen stays as it was.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

class OrderCountCallback extends RequestCallbackAdapter {

    final MainPagePresenter presenter;

    OrderCountCallback(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        countOrders((ArrayList<Order>) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {

    }


    public void countOrders(@NonNull ArrayList<Order> result, @NonNull Response response) {
        if (result.size() != 0) {
            int orderCount = 0;
            int notClaimedCount = 0;
            Order notClaimedOrder = null;

            // Example: three orders with statuses -1, 4 and 2, where the status-4 order is unpaid
            // with claimPaid 0 and pay type 3, give orderCount 2 and notClaimedCount 1.
            for (Order order : result) {
                if (order.getOrderStatus() != -1) {
                    orderCount++;
                    if (order.getOrderStatus() == 4
                            && !order.isPayStatus()
                            && order.getClaimPaid() == 0
                            && order.getPayType() != 12) {

                        notClaimedCount++;
                        // Only the first match is kept, so the prompt shows the earliest unclaimed
                        // order in the list.
                        if (notClaimedOrder == null) {
                            notClaimedOrder = order;
                        }
                    }
                }
            }

            presenter.view.setOrderCount(orderCount);

            // The payment prompt appears only when at least one order is unclaimed; with none,
            // only the count is updated.
            if (notClaimedCount > 0) {
                presenter.view.showWaitingForPay(notClaimedCount, notClaimedOrder);
            }
        } else {
            // An empty list sets the count to zero explicitly, so an earlier nonzero count does
            // not linger.
            presenter.view.setOrderCount(0);
        }
    }

}

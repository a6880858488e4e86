/*
 * Pull callbacks for the address list. Pulling to refresh does nothing, and loading more requests
 * the activity's current pageNo with its pageSize; the load callback then advances pageNo.
 */
package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class FillInPlaceListener implements RefreshCallback
{
    final FillInPlaceActivity activity;

    FillInPlaceListener(FillInPlaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {
        activity.loadAddresses(activity.pageNo, activity.pageSize);
    }
}

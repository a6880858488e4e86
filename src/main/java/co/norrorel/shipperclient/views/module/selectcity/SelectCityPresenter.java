/*
 * Starts the city-list request for the select-city screen. It shows the loading dialog, picks the
 * endpoint path from the shipper role read through ShipperPrefs, and sends the request with
 * CityListParser and a CityListCallback that later hides the dialog and fills or toasts the view.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import co.norrorel.mvp.core.presenter.BasePresenter;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.CityListParser;

public class SelectCityPresenter extends BasePresenter<SelectCityView> {


    public SelectCityPresenter(SelectCityView view) {
        super(view);
    }


    public void loadCities() {
        view.showLoading();

        String url;
        // Role 2 gets the /city/b/all path; every other role value gets /city/all.
        if (ShipperPrefs.getShipperRole() == 2) {
            url = UrlUtils.buildApiUrl("/city/b/all");
        } else {
            url = UrlUtils.buildApiUrl("/city/all");
        }

        new RequestBuilder()
                .url(url)
                .parser(new CityListParser())
                .callback(new CityListCallback(this))
                .send();
    }

}

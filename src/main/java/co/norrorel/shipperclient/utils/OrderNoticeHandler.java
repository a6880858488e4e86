package co.norrorel.shipperclient.utils;

import android.content.Context;

import co.norrorel.shipperclient.model.Location;

public class OrderNoticeHandler {

    public static void handleNotice(Context context, Location srcLocation) {
    }
}

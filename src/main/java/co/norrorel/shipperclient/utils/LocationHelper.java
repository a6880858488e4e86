/*
 * Starts and stops continuous AMap location updates. startLocation builds a client on the
 * application context, configures it and starts it. The returned client must later be passed to
 * stopLocation to halt the updates and release the client.
 */
package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.App;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    public static AMapLocationClient startLocation(AMapLocationListener locationListener) {

        AMapLocationClient locationClient = new AMapLocationClient(App.getApplication());
        locationClient.setLocationListener(locationListener);

        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置持续定位
        locationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
        // The caller keeps this client; fixes with address data arrive every 5000 ms until
        // stopLocation is called with it.
        return locationClient;
    }

    public static void stopLocation(AMapLocationClient client) {
        // A null client is ignored, and any exception from stopping or destroying it is swallowed
        // instead of reaching the caller.
        if (client != null) {
            try {
                client.stopLocation();
                client.onDestroy();
            } catch (Exception e) {

            }
        }
    }
}

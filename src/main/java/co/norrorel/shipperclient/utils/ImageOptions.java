package co.norrorel.shipperclient.utils;

import android.graphics.Bitmap;

import co.norrorel.shipperclient.R;

import com.b.a.b.c.b_2;
import com.b.a.b.d_2;
import com.b.a.b.f_2;

public class ImageOptions {

    public static d_2 defaultOptions = new f_2()
            .b(true)
            .c(true)
            .a(true)
            .a(Bitmap.Config.RGB_565)
            .a();

    public static d_2 avatarOptions = new f_2()
            .a(R.drawable.default_avatar)
            .b(R.drawable.default_avatar)
            .c(R.drawable.default_avatar)
            .b(true)
            .c(true)
            .a(new b_2())
            .a(Bitmap.Config.RGB_565)
            .a();

    public static d_2 noCacheOptions = new f_2()
            .b(false)
            .c(true)
            .a();
}

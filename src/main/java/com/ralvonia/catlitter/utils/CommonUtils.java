/*
 * Stateless static helpers. dip2px and isMobileNO accept a null argument. The picture pickers open
 * PictureSelector's image gallery, and the choice comes back to the caller's onActivityResult
 * under PictureConfig.CHOOSE_REQUEST.
 */
package com.ralvonia.catlitter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Small helpers: dp to px, JSON request bodies, phone number check, date text, picture picking.
 */
public class CommonUtils {

    /**
     * A leading 1, a second digit from 3 to 9, then nine more digits: eleven digits in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dip2px(Context context, float dp) {
        // Without a context, the system resources supply the display density.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /** The map as a JSON request body. */
    public static RequestBody getBody(Map<String, ?> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNO(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** yyyy-MM-dd; the month is 1-based. */
    public static String dateFormat(int year, int month, int day) {
        // Locale.US keeps the digits ASCII on any device locale, and each part is zero-padded, so
        // month 3 and day 7 become 03 and 07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public static void selectPic(Activity activity) {
        selectPicNum(activity, 1);
    }

    public static void selectPic(Fragment fragment) {
        // Same single-image picker, started from the fragment so that the fragment receives the
        // result.
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void selectPicNum(Activity activity, int num) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(num).forResult(PictureConfig.CHOOSE_REQUEST);
    }
}

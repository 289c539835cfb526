package com.ralvonia.catlitter.home.cat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvonia.catlitter.model.CatInfo;
import com.ralvonia.catlitter.net.NetApi;
import com.ralvonia.catlitter.net.RetrofitHelper;
import com.ralvonia.catlitter.utils.RxSPTool;

import java.io.*;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Helpers of the cat screen tests (native graphics): the demo user and its cat, photos to pick, pixels shown. */
public final class CatPhotos {
    public static NetApi api() {
        return RetrofitHelper.getRetrofit().create(NetApi.class);
    }

    public static void signIn() {
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
    }

    /** An intent that opens cls with the demo user's cat as the server lists it. */
    public static Intent withCat(Class<?> cls) throws IOException {
        CatInfo cat = api().catAllNew("1").execute().body().getCatEntities().get(0);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("cat", cat);
    }

    /** Writes n single-colour PNGs into a new folder, the picker's picture.dir; returns their colours. */
    public static int[] photos(int n) throws IOException {
        File dir = Files.createTempDirectory("pictures").toFile();
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            colors[i] = Color.rgb(30 + 20 * i, 200 - 15 * i, 90);
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.setProperty("picture.dir", dir.getPath());
        return colors;
    }

    /** Opens the picker that host started, taps its first n photos, confirms, and hands host the result. */
    public static Intent pick(Activity host, int n) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < n; i++) {
            ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(i).performClick();
        }
        root.getChildAt(1).performClick();
        ShadowActivity done = shadowOf(picker);
        shadowOf(host).receiveResult(request, done.getResultCode(), done.getResultIntent());
        return request;
    }
}

package com.ralvonia.catlitter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ralvonia.catlitter.net.RetrofitHelper;

import stubserver.StubServer;

/** Drives the app as a user would: starts screens from intents and waits for the server's answers. */
public final class Screens {
    private Screens() {
    }

    /** Starts the server stand-in (once) with its seed data, and points the app at it. */
    public static String server() {
        String url = StubServer.start();
        // a call that an earlier test left in flight must not land after the new seed
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitHelper.retrofit.callFactory()).dispatcher();
        // The cast holds while Retrofit builds its own OkHttpClient; if calls last past 5 s, the
        // reset still goes ahead.
        waitFor(() -> calls.runningCallsCount() == 0);
        StubServer.reset();
        return url;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (HTTP answers arrive there), for 5 s at most. */
    public static boolean waitFor(BooleanSupplier done) {
        // Wall-clock deadline: HTTP runs on OkHttp threads in real time, not on the paused looper
        // clock.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                // Gives the network threads time between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle and check, so an answer arriving right at the deadline still counts.
        idle();
        return done.getAsBoolean();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the window is laid out.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity that the app started, created and resumed as Android does, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        // Pops the intent, so each started activity is returned once, in start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The colour at the centre of the image an ImageView shows (0 without one). */
    public static int centre(View image) {
        if (!(((ImageView) image).getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // The centre pixel as an ARGB int, e.g. 0xFFFFFFFF for opaque white.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The texts a user sees in a view tree. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, as on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            // Blank texts are left out; the rest come depth-first, in child order.
            if (!t.trim().isEmpty()) {
                out.add(t);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }
}

// Stand-in for Toasty (es.dmoral.toasty, styled toasts): typed toasts, here framework text toasts carrying the message.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {
    /**
     * Every type looks alike here, unlike Toasty's coloured toasts with an icon.
     */
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Text toasts cannot carry a custom view on current Android, so the icon is not shown. */
    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon) {
        return Toast.makeText(context, message, duration);
    }
}

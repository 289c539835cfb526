/*
 * Shows toast messages in several styles: coloured Toasty toasts (success, error, warning, info,
 * normal), a custom centered layout, and a plain top toast. The many overloads only fill in
 * defaults, short or long duration and, when no Context is passed, App.getContext(), then funnel
 * into one base method per style. A few base methods rewrite specific messages before display, and
 * the nullable-message overloads drop null silently.
 */
package com.ralvonia.catlitter.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.utils.ViewTool.findById

import es.dmoral.toasty.Toasty

@SuppressLint("ShowToast")
/**
 * 相关提示框
 */
object ToastUtils {

    fun success(context: Context, msg: String, duration: Int) {
        var msg = msg
        // Only the exact literal "success" is swapped for the localized R.string.toast_success
        // text; any other message is shown as given.
        if ("success" == msg) {
            msg = App.getContext().getResources().getString(R.string.toast_success)
        }
        Toasty.success(context, msg, duration).show()
    }

    fun succShort(context: Context, msg: String) {
        success(context, msg, Toast.LENGTH_SHORT)
    }

    /**
     * A null message shows nothing at all rather than an empty toast.
     */
    fun succShort(msg: String?) {
        if (msg != null) {
            succShort(App.getContext(), msg)
        }
    }

    fun succLong(context: Context, msg: String) {
        success(context, msg, Toast.LENGTH_LONG)
    }

    fun succLong(msg: String) {
        succLong(App.getContext(), msg)
    }

    fun error(context: Context, msg: String, duration: Int) {
        Toasty.error(context, msg, duration).show()
    }

    fun errorShort(context: Context, msg: String) {
        error(context, msg, Toast.LENGTH_SHORT)
    }

    fun errorShort(msg: String?) {
        if (msg != null) {
            errorShort(App.getContext(), msg)
        }
    }

    fun errorLong(context: Context, msg: String) {
        error(context, msg, Toast.LENGTH_LONG)
    }

    fun errorLong(msg: String) {
        errorLong(App.getContext(), msg)
    }

    fun warning(context: Context, msg: String, duration: Int) {
        var msg = msg
        // Only an exact match of this one message is replaced with a shorter one; every other
        // warning is shown unchanged.
        if ("系统已存在此手机号,是否合并!" == msg) {
            msg = "此手机号已注册!"
        }
        Toasty.warning(context, msg, duration).show()
    }

    fun warningShort(context: Context, msg: String) {
        warning(context, msg, Toast.LENGTH_SHORT)
    }

    fun warningShort(msg: String) {
        warningShort(App.getContext(), msg)
    }

    fun warningLong(context: Context, msg: String) {
        warning(context, msg, Toast.LENGTH_LONG)
    }

    fun warningLong(msg: String) {
        warningLong(App.getContext(), msg)
    }

    fun info(context: Context, msg: String, duration: Int) {
        Toasty.info(context, msg, duration).show()
    }

    fun infoShort(context: Context, msg: String) {
        info(context, msg, Toast.LENGTH_SHORT)
    }

    fun infoShort(msg: String) {
        infoShort(App.getContext(), msg)
    }

    fun infoLong(context: Context, msg: String) {
        info(context, msg, Toast.LENGTH_LONG)
    }

    fun infoLong(msg: String) {
        infoLong(App.getContext(), msg)
    }

    fun normal(context: Context, msg: String, duration: Int) {
        Toasty.normal(context, msg, duration).show()
    }

    fun normalShort(context: Context, msg: String) {
        normal(context, msg, Toast.LENGTH_SHORT)
    }

    fun normalShort(msg: String) {
        normalShort(App.getContext(), msg)
    }

    fun normalLong(context: Context, msg: String) {
        normal(context, msg, Toast.LENGTH_LONG)
    }

    fun normalLong(msg: String) {
        normalLong(App.getContext(), msg)
    }

    fun normal(context: Context, msg: String, duration: Int, icon: Drawable) {
        Toasty.normal(context, msg, duration, icon).show()
    }

    /**
     * If getDrawable returns null, this falls back to the icon-less normal toast instead of
     * failing.
     */
    fun normal(context: Context, msg: String, duration: Int, drawRes: Int) {
        val icon = ContextCompat.getDrawable(context, drawRes)
        if (icon != null) {
            normal(context, msg, duration, icon)
        } else {
            normal(context, msg, duration)
        }
    }

    fun normalShort(context: Context, msg: String, drawRes: Int) {
        normal(context, msg, Toast.LENGTH_SHORT, drawRes)
    }

    fun normalShort(msg: String, drawRes: Int) {
        normalShort(App.getContext(), msg, drawRes)
    }

    fun normalLong(context: Context, msg: String, drawRes: Int) {
        normal(context, msg, Toast.LENGTH_LONG, drawRes)
    }

    fun normalLong(msg: String, drawRes: Int) {
        normalLong(App.getContext(), msg, drawRes)
    }

    /**
     * The mackToast family shows the custom centered layout with no message, so the layout's own
     * default text stays.
     */
    fun mackToastSHORT() {
        mackToast(Toast.LENGTH_SHORT)
    }

    fun mackToastSHORT(context: Context) {
        initMake(context, Toast.LENGTH_SHORT)
    }

    fun mackToastLONG() {
        mackToast(Toast.LENGTH_LONG)
    }

    fun mackToastLONG(context: Context) {
        initMake(context, Toast.LENGTH_LONG)
    }

    fun mackToast(duration: Int) {
        initMake(App.getContext(), duration)
    }

    fun initMake(context: Context, duration: Int) {
        initMake(context, duration, null)
    }

    @SuppressLint("InflateParams")
    fun initMake(context: Context, duration: Int, msg: String?) {
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, which becomes the toast's view.
        val view = View.inflate(context, R.layout.item_toast_succ, FrameLayout(context))
        // Null, empty and the literal text "null" (as produced by turning a null value into a
        // string) all keep the layout's text.
        if (!msg.isNullOrEmpty() && "null" != msg) {
            findById<TextView>(view, R.id.toast_succ_tv).text = msg
        }
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        // Setting a custom view is what makes this toast show the inflated layout instead of the
        // standard text toast.
        toast.view = view
        toast.show()
    }

    fun normalTopToast(duration: Int, msg: String?) {
        // Uses the application context and the default toast look, only moved to the top edge.
        val toast = Toast.makeText(App.getContext(), msg, duration)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
    }
}

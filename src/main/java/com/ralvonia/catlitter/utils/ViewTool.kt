/*
 * Generic findViewById wrappers; the caller names the View subtype, as in
 * findById<TextView>(activity, id), instead of casting.
 */
package com.ralvonia.catlitter.utils

import android.app.Activity
import android.view.View

object ViewTool {
    fun <V : View> findById(activity: Activity, resId: Int): V {
        return activity.findViewById(resId)
    }

    fun <V : View> findById(view: View, id: Int): V {
        return view.findViewById(id)
    }
}

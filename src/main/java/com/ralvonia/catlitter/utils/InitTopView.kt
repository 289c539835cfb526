/*
 * Fills in a shared top bar in an Activity's layout, found by fixed view ids: a centered title, a
 * left back control and an optional right-side text or icon. Each richer initTop overload first
 * calls the basic one and then adds or overrides behaviour, so the layout must hold every id the
 * chosen overload touches.
 */
package com.ralvonia.catlitter.utils

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.utils.ViewTool.findById

object InitTopView {
    fun initCenter(activity: Activity, title: String) {
        findById<TextView>(activity, R.id.top_view_center_tv).text = title
    }

    fun initTop(activity: Activity, title: String) {
        initCenter(activity, title)
        val left = findById<TextView>(activity, R.id.top_view_left_tv)
        left.visibility = View.VISIBLE
        left.setOnClickListener { activity.finish() }
    }

    /**
     * Runs after initTop sets finish(), and setOnClickListener replaces that handler, so the left
     * control calls listener instead of closing the Activity.
     */
    fun initTop(activity: Activity, title: String, listener: View.OnClickListener) {
        initTop(activity, title)
        findById<TextView>(activity, R.id.top_view_left_tv).setOnClickListener(listener)
    }

    fun initTop(activity: Activity, title: String, rightStr: String, listener: View.OnClickListener) {
        initTop(activity, title)
        val right = findById<TextView>(activity, R.id.top_view_right_text)
        right.text = rightStr
        right.setOnClickListener(listener)
    }

    fun initTop(activity: Activity, title: String, drawId: Int, listener: View.OnClickListener) {
        initTop(activity, title)
        val right = findById<TextView>(activity, R.id.top_view_right_text)
        addDraw(activity, right, drawId)
        right.setOnClickListener(listener)
    }

    fun addDraw(activity: Activity, view: TextView, drawId: Int) {
        val drawable = ContextCompat.getDrawable(activity, drawId)
        // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic
        // size; the !! throws if getDrawable returns null.
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view.setCompoundDrawables(drawable, null, null, null)
    }

}

/*
 * Defines what passes between the box fragment and its presenter. The presenter binds both device
 * lists, opens code scanning and loads device and banner data. The view only receives the banner
 * image URLs back through bannerStart.
 */
package com.ralvonia.catlitter.home.box

import android.app.Activity
import android.support.v7.widget.RecyclerView

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface BoxFragmentContract {

    interface View : BaseView {
        fun bannerStart(imgs:ArrayList<String>)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * emptyView may be null.
         */
        abstract fun bindRecyclerView(view: RecyclerView,emptyView: android.view.View?)
        abstract fun sweepCode(activity: Activity)
        abstract fun bindLeftRecycler(view: RecyclerView)
        abstract fun loadData()
        abstract fun bannerData()
    }
}

/*
 * Pairs FeedingActivity, as the View, with a presenter that loads data and binds a RecyclerView
 * with an optional empty view.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface FeedingContract {
    interface View : BaseView
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()
        abstract fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View?)
    }
}

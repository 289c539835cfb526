/*
 * Defines how the cat list screen and its presenter talk: the presenter binds the list and loads
 * data, and the view is told when refreshing ends.
 */
package com.ralvonia.catlitter.home.cat

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface CatFragmentContract {
    interface View : BaseView {
        fun onRefreFinish()
    }
    abstract class Presenter : BasePresenter<CatFragmentContract.View>() {
        abstract fun loadData()

        abstract fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View)
    }
}

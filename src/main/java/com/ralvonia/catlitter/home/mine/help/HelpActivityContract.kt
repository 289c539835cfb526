/*
 * Contract for the help screen: the view needs nothing extra, while the presenter binds a list
 * view and loads its entries.
 */
package com.ralvonia.catlitter.home.mine.help

import android.support.v7.widget.RecyclerView

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface HelpActivityContract {
    interface View : BaseView {

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()
        abstract fun bindRecyclerView(view: RecyclerView)
    }
}

/*
 * Pairs the device-step view and presenter: the presenter binds and fills the list, and the view
 * is told when no device was found.
 */
package com.ralvonia.catlitter.add.cat.item.one

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddCatOneContract {

    interface View : BaseView {
        fun notFundDevice()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()
        abstract fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View?)
    }
}

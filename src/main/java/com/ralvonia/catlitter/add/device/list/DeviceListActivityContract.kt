/*
 * Contract for the device-type list: the presenter must attach an adapter to a RecyclerView,
 * optionally with an empty view, and then load data into it.
 */
package com.ralvonia.catlitter.add.device.list

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface DeviceListActivityContract {

    interface View : BaseView

    abstract class Presenter : BasePresenter<View>() {

        abstract fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View?)
        abstract fun loadData()
    }

}

package com.ralvonia.catlitter.home.cat.archive.item

import android.support.v7.widget.RecyclerView

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface CatArchiveItemFragmentContract {
    interface View : BaseView {
        /**
         * Called with the points to draw; it creates the data set the first time and refills it on
         * later calls.
         */
        fun showChart(values: ArrayList<Entry>)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadData()
        abstract fun bindRecyclerView(view: RecyclerView)
        /**
         * The deviceId comes first and the type second, which is the reverse of the fragment's
         * newInstance order.
         */
        abstract fun loadCharData(deviceId: String, type: String)

    }
}

package com.ralvonia.catlitter.add.device.pots.food

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

/**
 * Pairs the feeder presenter with a view that receives chart entries through showChart.
 */
interface FoodFragmentContract {
    abstract class Presenter: BasePresenter<View>() {
        /**
         * type is the 1-based spinner position as a string.
         */
        abstract fun loadData(id: String, type: String)
    }
    interface View: BaseView {
        /**
         * Gets the entries for the feeding chart; x is the point index.
         */
        fun showChart(values: ArrayList<Entry>)
    }
}

/*
 * Pairs the litter screen's presenter and view: loadData(id, type) fetches weight records, and the
 * presenter answers through showChart with chart entries.
 */
package com.ralvonia.catlitter.add.device.pots.litter

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface LitterFragmentContract {
   abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(id: String, type: String)

    }

    interface View : BaseView {
        fun showChart(values: ArrayList<Entry>)
    }
}

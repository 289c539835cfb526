/*
 * Holds the device-type list and the adapter that shows it. The adapter wraps this same ArrayList,
 * so loadData changes it in place and only needs to notify the adapter.
 */
package com.ralvonia.catlitter.add.device.list

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.DeviceTypeInfo

class DeviceListActivityPresenter : DeviceListActivityContract.Presenter() {

    private lateinit var adapter: DeviceListAdapter
    private val data: ArrayList<DeviceTypeInfo> = ArrayList()

    override fun bindRecyclerView(view: RecyclerView, emptyView: View?) {
        adapter = DeviceListAdapter(data)
        adapter.bindToRecyclerView(view)
    }

    override fun loadData() {
        // Clearing first keeps repeated loads from duplicating the two fixed entries.
        data.clear()
        data.add(DeviceTypeInfo("猫砂盆", "", R.drawable.ic_cat_litter_icon_s))
        data.add(DeviceTypeInfo("喂食器", "", R.drawable.ic_cat_food_icon_s))
        adapter.notifyDataSetChanged()
    }
}

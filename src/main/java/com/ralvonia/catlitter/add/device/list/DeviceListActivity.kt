/*
 * Lists the device types a user can add, in a vertical list inside a refresh layout. initView sets
 * the title bar and the refresh colour and gives the RecyclerView its layout manager. It then asks
 * the presenter to attach its adapter and fill the list.
 */
package com.ralvonia.catlitter.add.device.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activity_device_list.*

class DeviceListActivity : BaseActivity<DeviceListActivityPresenter>(),
    DeviceListActivityContract.View {

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_device_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, resources.getString(R.string.add_device))
        device_list_refresh.setColorSchemeColors(resources.getColor(R.color.colorPowderBlue))
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        device_list_rv.layoutManager = layoutManager

        // Binding must come before loadData, because loadData notifies the adapter that
        // bindRecyclerView creates. No empty view is passed.
        mPresenter?.bindRecyclerView(device_list_rv, null)
        mPresenter?.loadData()
    }
}

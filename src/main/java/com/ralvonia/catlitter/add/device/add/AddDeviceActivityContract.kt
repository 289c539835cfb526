/*
 * Declares the add-device presenter: it builds and fills a pager of item fragments and can submit
 * a device either by page position or by an explicit id and name.
 */
package com.ralvonia.catlitter.add.device.add

import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddDeviceActivityContract {
    interface View : BaseView
    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadData()

        abstract fun bindView(view: ViewPager, fm: FragmentManager)

        abstract fun addDevice(position: Int)

        abstract fun addDevice(deviceId: String, deviceName: String)

    }

}

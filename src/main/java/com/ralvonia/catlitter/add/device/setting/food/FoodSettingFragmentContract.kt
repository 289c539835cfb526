/*
 * Pairs the device settings fragment with its presenter. The View adds nothing to BaseView, and
 * the Presenter declares the load, delete and recovery operations.
 */
package com.ralvonia.catlitter.add.device.setting.food

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface FoodSettingFragmentContract {
    interface View: BaseView {

    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()

        abstract fun deviceDelect(id:String)
        abstract fun deviceRecovery(id:String)
    }
}

/*
 * Pairs the device setting screen's view with its presenter; neither adds members to its base.
 */
package com.ralvonia.catlitter.add.device.setting

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface DeviceSettingContract {

    abstract class Presenter : BasePresenter<View>() {
    }

    interface View : BaseView {

    }
}

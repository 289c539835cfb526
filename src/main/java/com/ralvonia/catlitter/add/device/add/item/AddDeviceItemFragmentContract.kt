/*
 * Pairs the item fragment's view and presenter types; neither adds members beyond its base.
 */
package com.ralvonia.catlitter.add.device.add.item

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddDeviceItemFragmentContract {

    interface View : BaseView

    abstract class Presenter : BasePresenter<View>()
}

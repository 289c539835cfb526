/*
 * Declares an empty view and presenter pair that add nothing to the base types.
 */
package com.ralvonia.catlitter.add.device

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface DeviceActivityContract {
    interface View : BaseView
    abstract class Presenter : BasePresenter<View>()
}

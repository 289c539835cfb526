/*
 * Cat litter settings contract: a bare view, and a presenter that updates a device's delay,
 * deletes it or restores it by id.
 */
package com.ralvonia.catlitter.add.device.setting.catlitter

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface CatLitterContract {
    interface View : BaseView {

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun deviceUpdate(delay: String, id: String)
        abstract fun deviceDelect(id: String)
        abstract fun deviceRecovery(id: String)
    }
}

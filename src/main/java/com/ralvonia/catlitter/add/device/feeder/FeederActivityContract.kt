/*
 * Declares the feeder screen's view and presenter types, neither with members beyond its base.
 */
package com.ralvonia.catlitter.add.device.feeder

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface FeederActivityContract {

    interface View : BaseView

    abstract class Presenter : BasePresenter<View>() {


    }
}

/*
 * Declares the main activity's view and presenter types, neither adding members.
 */
package com.ralvonia.catlitter.home

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface MainActivityContract {

    interface View : BaseView {
    }

    abstract class Presenter : BasePresenter<View>() {
    }
}

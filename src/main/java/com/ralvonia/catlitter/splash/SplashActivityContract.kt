/*
 * MVP contract for the splash screen: a marker View and an abstract Presenter bound to it.
 */
package com.ralvonia.catlitter.splash

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface SplashActivityContract {
    interface View : BaseView
    abstract class Presenter : BasePresenter<View>()
}

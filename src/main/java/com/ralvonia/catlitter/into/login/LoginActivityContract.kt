/*
 * Declares the single login action the presenter offers and the three callbacks the login view
 * must provide for it.
 */
package com.ralvonia.catlitter.into.login

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface LoginActivityContract {
    abstract class Presenter : BasePresenter<View>() {

        abstract fun login(phone: String?, pwd: String?)
    }

    interface View : BaseView {
        fun finishActivity()
        fun reminder (msg: String)
        fun setLoginStatus(isEnabled: Boolean)
    }
}

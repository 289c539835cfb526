/*
 * Contract between the register screen and its presenter. The view offers display hooks for the
 * countdown, reminders, closing and the code field, and the presenter accepts the two user
 * actions: requesting a code and submitting.
 */
package com.ralvonia.catlitter.into.register

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface RegisterActivityContract {
    interface View : BaseView {
        //修改验证码时间
        fun countDownStart(countDownTime:Int)

        fun countDownChange(countDownTime:Int)

        fun countDownFinish()

        fun finishActivity()

        fun reminder(msg: String)

        fun setCode(code:String)
    }

    abstract class Presenter : BasePresenter<View>(){
        abstract fun sendCode(phoneNumber:String)

        abstract fun register(phone:String?,code: String?,pwd: String?,againPwd:String?)
    }
}

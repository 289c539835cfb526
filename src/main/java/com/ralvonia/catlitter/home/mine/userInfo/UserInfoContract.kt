/*
 * Defines the profile screen's contract. The view offers a full refresh and an avatar update. The
 * presenter unbinds WeChat, uploads a picked picture using its request code, and saves the
 * nickname and profile.
 */
package com.ralvonia.catlitter.home.mine.userInfo

import android.content.Intent

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface UserInfoContract {
    interface View : BaseView {
        fun loadUser()
       fun userHead(url:String)
    }
    abstract class Presenter : BasePresenter<View>(){
        abstract fun untyingWeChat()
       abstract fun upPicture(requestCode: Int, data:Intent)
       abstract fun saveUser(nickName:String,profile:String)
    }
}

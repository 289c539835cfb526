/*
 * Checks the phone and password, posts them as a login request, and on success stores the returned
 * user fields under user_* keys. It then opens the main screen and finishes the login view. The
 * login button is disabled while the request runs. It is enabled again on a non-zero code, an HTTP
 * error or a network failure so the user can retry. On success it stays disabled because the
 * screen closes.
 */
package com.ralvonia.catlitter.into.login

import android.text.TextUtils
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.UserInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import retrofit2.Call
import retrofit2.Response

class LoginActivityPresenter : LoginActivityContract.Presenter() {

    override fun login(phone: String?, pwd: String?) {
        // The phone must pass CommonUtils.isMobileNO, otherwise a hint dialog appears and no
        // request is sent. An empty password stops the same way.
        if(!CommonUtils.isMobileNO(phone)){
            mView?.reminder("请输入账号")
            return
        }
        if(TextUtils.isEmpty(pwd)){
            mView?.reminder("请输入密码")
            return
        }
        // Disabled here to block repeated taps until one of the callbacks below turns it back on.
        mView?.setLoginStatus(false)
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
            .login(CommonUtils.getBody(HashMap<String,String>().apply {
                put("password", pwd!!)
                put("phone", phone!!)
            })).enqueue(object : BaseCallBack<UserInfo>(mContext!!) {
                override fun onSuccess(call: Call<UserInfo>, response: Response<UserInfo>) {

                    // Code 0 means success. A null body also falls to the else branch, because the
                    // safe call yields null rather than 0.
                    if (response.body()?.code == 0) {
                        // The user fields are stored before the main screen is started.
                        saveUserInfo(response.body()!!.user)
                        UIhelper.gotoMainActivity(mContext!!)
                        ToastUtils.succShort(response.body()?.msg)
                        mView?.finishActivity()
                    } else {
                        mView?.setLoginStatus(true)
                        ToastUtils.errorShort(response.body()?.msg)
                    }
                }

                override fun onError(call: Call<UserInfo>, response: Response<UserInfo>) {
                    // The base class handles the error first, and then the button is enabled
                    // again.
                    super.onError(call, response)
                    mView?.setLoginStatus(true)
                }

                override fun onFailure(call: Call<UserInfo>, t: Throwable) {
                    super.onFailure(call, t)
                    mView?.setLoginStatus(true)
                }
            })
    }


    /**
     * Each field goes under its own user_ key. UserInfoPresenter reads user_id and overwrites
     * user_nickName, user_profile and user_avatarUrl.
     */
    private fun saveUserInfo(userInfoEntity: UserInfo.User) {
        RxSPTool.putString(mContext, "user_avatarUrl", userInfoEntity.avatarUrl)
        RxSPTool.putString(mContext, "user_id", userInfoEntity.id)
        RxSPTool.putString(mContext, "user_nickName", userInfoEntity.nickName)
        RxSPTool.putString(mContext, "user_openid", userInfoEntity.openid)
        RxSPTool.putString(mContext, "user_phone", userInfoEntity.phone)
        RxSPTool.putString(mContext, "user_gender", userInfoEntity.gender)
        RxSPTool.putString(mContext, "user_profile", userInfoEntity.profile)
    }


}

/*
 * Checks the register screen's input and makes its network calls, branching on the activity's
 * "type" extra: 0 means sign-up, any other value means password reset. sendCode requests an SMS
 * code and starts a 60-second resend countdown. register validates the fields, then posts the same
 * four parameters to either register or updPhone. A reply with code 0 stores the returned user
 * through RxSPTool and closes the screen. The countDownTimer field is shared by phoneCode and
 * onDestroy.
 */
package com.ralvonia.catlitter.into.register

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.common.EvoCallBack
import com.ralvonia.catlitter.model.UserInfo
import com.ralvonia.catlitter.model.YCodeInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class RegisterActivityPresenter : RegisterActivityContract.Presenter() {

    /**
     * An invalid number stops here with a reminder and no request or countdown.
     */
    override fun sendCode(phoneNumber: String) {
        if (!CommonUtils.isMobileNO(phoneNumber)) {
            mView?.reminder("请检查账号是否正确")
            return
        }
        val type = (mContext as Activity).intent.getIntExtra("type",0)
        // For sign-up the code is requested only from the onSucc of the selectPhone call, so on
        // any other outcome no code is sent and no countdown starts.
        if(type==0){
            RetrofitHelper.getRetrofit()
                    .create(NetApi::class.java)
                    .selectPhone(phoneNumber)
                    .enqueue(object : EvoCallBack<ResponseBody>(){
                        override fun <E : Any> onSucc(data: E) {
                            phoneCode(phoneNumber)
                        }
                    })
        }else{
            phoneCode(phoneNumber)
        }
    }

    private fun phoneCode(phoneNumber:String){
        RetrofitHelper.getRetrofit()
                .create(NetApi::class.java)
                .phoneCode(phoneNumber)
                .enqueue(object : EvoCallBack<ResponseBody>(
                        object : TypeToken<YCodeInfo>(){}.type,"ycode"
                ) {
                    override fun <E : Any> onSucc(data: E) {
                        // The code reaches the user by SMS only; showing or filling it in here would
                        // let any number pass as owned.
                        ToastUtils.normalTopToast(Toast.LENGTH_LONG,"验证码已发送，该验证码将在30分钟后失效。")
                    }
                })
        // The timer starts as soon as the request is queued, not when the reply arrives.
        // Cancelling any earlier timer first keeps a single countdown driving the label.
        countDownTimer?.cancel()
        // 60 000 ms with 1 000 ms ticks: the label shows 60 when the timer is built, then values
        // such as 59 from onTick.
        countDownTimer = MyCountDownTimer(1000 * 60, 1000)
        countDownTimer?.start()
    }

    /**
     * Checks run in this order, and the first failure shows one reminder and returns. For example,
     * a valid phone with an empty code reports only the missing code, even if both passwords are
     * empty too.
     */
    override fun register(phone: String?, code: String?, pwd: String?, againPwd: String?) {
        if (!CommonUtils.isMobileNO(phone)) {
            mView?.reminder("请检查账号是否正确")
            return
        }
        if (TextUtils.isEmpty(code)) {
            mView?.reminder("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            mView?.reminder("请输入密码")
            return
        }
        if (TextUtils.isEmpty(againPwd)) {
            mView?.reminder("请验证密码")
            return
        }
        if (pwd != againPwd) {
            mView?.reminder("两次密码输入不一致")
            return
        }

        val type = (mContext as Activity).intent.getIntExtra("type",0)

        if(type==0){
            // TextUtils.isEmpty treats null as empty, so the code and password assertions cannot
            // fail here.
            userRegister(phone!!,code!!,pwd!!,againPwd!!)
        }else{
            resetPassword(phone!!,code!!,pwd!!,againPwd!!)
        }

    }

    private var countDownTimer: MyCountDownTimer? = null

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            mView?.countDownFinish()
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down: 59 400 ms left shows 59.
            mView?.countDownChange((millisUntilFinished / 1000).toInt())
        }

        init {
            // This runs inside the constructor, before start() is called, so the view switches to
            // its locked 60-second state as soon as the timer is created.
            mView?.countDownStart((millisInFuture / 1000).toInt())
        }

    }


    private fun userRegister(phone: String,code: String,pwd: String,againPwd: String){
        val params = HashMap<String, String>()
        params["code"] = code
        params["password"] = pwd
        // The confirmation entry is sent as "oldPassWord". resetPassword builds the identical map
        // and differs only in the endpoint it calls.
        params["oldPassWord"] = againPwd
        params["phone"] = phone
        val call = RetrofitHelper.getRetrofit().create(NetApi::class.java).register(CommonUtils.getBody(params))
        call.enqueue(object : BaseCallBack<UserInfo>(mContext!!) {
            override fun onSuccess(call: Call<UserInfo>, response: Response<UserInfo>) {
                // Only a non-null body with code 0 counts as success. Any other reply shows the
                // body's msg as an error and leaves the screen open.
                if (response.body() != null && response.body()!!.code == 0) {
                    saveUserInfo(response.body()!!.user)
                    ToastUtils.succShort(response.body()?.msg)
                    mView?.finishActivity()
                } else {
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }
        })
    }

    private fun resetPassword(phone: String,code: String,pwd: String,againPwd: String){
        val params = HashMap<String, String>()
        params["code"] = code
        params["oldPassWord"] = againPwd
        params["password"] = pwd
        params["phone"] = phone
        val call = RetrofitHelper.getRetrofit().create(NetApi::class.java).updPhone(CommonUtils.getBody(params))
        call.enqueue(object : BaseCallBack<UserInfo>(mContext!!) {
            override fun onSuccess(call: Call<UserInfo>, response: Response<UserInfo>) {
                if (response.body() != null && response.body()!!.code == 0) {
                    saveUserInfo(response.body()!!.user)
                    ToastUtils.succShort(response.body()?.msg)
                    mView?.finishActivity()
                } else {
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }
        })
    }


    /**
     * Writes seven of the returned user's fields one at a time, each under its own
     * "user_"-prefixed key.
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


    override fun onDestroy() {
        // Cancelling before the base teardown stops further onTick and onFinish calls into the
        // view once the screen is closing.
        countDownTimer?.let { it.cancel() }
        super.onDestroy()
    }
}

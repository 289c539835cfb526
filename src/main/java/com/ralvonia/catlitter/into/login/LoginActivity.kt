/*
 * Shows the login screen and wires its buttons to registration, password reset, phone login
 * through the presenter, and WeChat login. The activity also serves as the presenter's view, so
 * the presenter can close it, show a hint dialog and toggle the login button.
 */
package com.ralvonia.catlitter.into.login

import android.os.Bundle
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.InitTopView
import com.ralvonia.catlitter.utils.wxpay.WxUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginActivityPresenter>(), LoginActivityContract.View {

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initCenter(this,"登录")
        // The same register screen is opened with mode 0 and a register title here, or with mode 1
        // and a forgot-password title below.
        register_account.setOnClickListener { UIhelper.gotoRegisterActivity(mContext!!,0,"注册") }
        forget_pwd.setOnClickListener { UIhelper.gotoRegisterActivity(mContext!!,1, "忘记密码") }
        login_btn.setOnClickListener {
            if(mPresenter!=null){
                // Both inputs are trimmed before the presenter validates them.
                mPresenter?.login(login_phone_et.text.toString().trim(),login_pass_et.text.toString().trim())
            }
        }
        wx_login.setOnClickListener{
            WxUtils.weChatLogin()
        }
    }

    // Hands this activity to the presenter's onCreate, and the presenter then reaches this view
    // through its mView calls.
    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun finishActivity() {
        finish()

    }

    override fun reminder(msg: String) {
        UIhelper.dialogSingleHint(mContext!!,msg)
    }

    override fun setLoginStatus(isEnabled: Boolean) {
        login_btn.isEnabled=isEnabled
    }

    // Runs on every resume. Whenever isLogin() is true, it opens the main screen and closes this
    // one.
    override fun onResume() {
        super.onResume()
        if (isLogin()){
            UIhelper.gotoMainActivity(this)
            finish()
        }
    }

}

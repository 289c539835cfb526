/*
 * Screen for either signing up or changing a password by phone number, chosen by the integer
 * "type" extra, where 0 means sign-up. It passes field contents and clicks to
 * RegisterActivityPresenter. It then shows what the presenter reports back: countdown text on the
 * get-code label, dialog reminders, and closing itself once the request succeeds.
 */
package com.ralvonia.catlitter.into.register

import android.os.Bundle
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterActivityPresenter>(), RegisterActivityContract.View {
    override fun initPresenter() {
        mPresenter!!.onCreate(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_register

    override fun initView(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title")
        InitTopView.initCenter(this, title)
        // A missing extra yields 0, so an intent without it behaves as sign-up; the presenter
        // reads the same extra on its own.
        val type = intent.getIntExtra("type",0)

        register_btn.setOnClickListener {
            // All four fields are trimmed first, so stray spaces never cause a password mismatch.
            mPresenter?.register(
                    register_phone_et.text.toString().trim(),
                    register_code_et.text.toString().trim(),
                    register_site_pwd_et.text.toString().trim(),
                    register_confirm_pwd_et.text.toString().trim()
            )
        }

        register_code_tv.setOnClickListener {
            mPresenter!!.sendCode(register_phone_et.text.toString().trim())
        }

        register_btn.text =if(type==0) "注 册" else "更 改 密 码"
    }


    override fun countDownStart(countDownTime: Int) {
        // The label stays unclickable for the whole countdown and only countDownFinish makes it
        // clickable again, which blocks repeat code requests.
        register_code_tv.isClickable = false
        register_code_tv.text = String.format("%d秒后获取验证码", countDownTime)
    }

    override fun countDownChange(countDownTime: Int) {
        register_code_tv.text = String.format("%d秒后获取验证码", countDownTime)
    }

    override fun countDownFinish() {
        register_code_tv.isClickable = true
        register_code_tv.text = resources.getText(R.string.get_code)
    }

    override fun finishActivity() {
        finish()
    }

    override fun reminder(msg: String) {
        UIhelper.dialogSingleHint(mContext!!, msg)
    }

    override fun setCode(code: String) {
        register_code_et?.setText(code)
    }

}

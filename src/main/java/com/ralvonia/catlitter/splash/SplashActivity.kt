package com.ralvonia.catlitter.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.into.login.LoginActivity

/**
 * Splash screen that opens the login screen after a fixed delay.
 */
class SplashActivity : BaseActivity<SplashActivityPresenter>(), SplashActivityContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun initPresenter() {
        // Fails with an exception if the base class has not created the presenter before this
        // runs.
        mPresenter!!.onCreate(this)
    }

    private val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        // A 1000 ms delay on the current thread's looper, dropped in onDestroy. finish() removes the
        // splash so Back does not return to it.
        handler.postDelayed( {
                startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }, 1000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

/*
 * Hosts the feeder screen by attaching itself to its presenter and inflating activity_feeder.
 * initView does nothing beyond what the layout already provides.
 */
package com.ralvonia.catlitter.add.device.feeder

import android.os.Bundle
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity

class FeederActivity : BaseActivity<FeederActivityPresenter>(), FeederActivityContract.View {


    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_feeder
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

}

/*
 * Shows one device's detail screen using only hard-coded values: the header title, image, name,
 * online status and two counts. It then positions a marker view on its circular constraint, and
 * the presenter gets no data calls.
 */
package com.ralvonia.catlitter.add.device

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.InitTopView

class DeviceActivity : BaseActivity<DeviceActivityPresenter>(), DeviceActivityContract.View {

    override fun initView(savedInstanceState: Bundle?) {
        // This is the same fixed text as the name label set below; nothing on this screen comes
        // from the intent or the presenter.
        InitTopView.initTop(this, "他家的猫沙盒")

        ImageLoadUtil.loadCenterCrop(findViewById(R.id.item_device_iv),R.drawable.ic_box_bg)
        findViewById<TextView>(R.id.item_device_name_tv).text = "他家的猫沙盒"
        findViewById<TextView>(R.id.item_device_status_tv).text = "设备在线"

        findViewById<TextView>(R.id.device_blue_tv2).text  = "3"
        findViewById<TextView>(R.id.device_red_tv2).text  = "18"



        // The cast requires device_point to sit directly inside a ConstraintLayout; in circular
        // positioning, 180 degrees places it straight below its circle centre.
        val params = findViewById<View>(R.id.device_point).layoutParams as ConstraintLayout.LayoutParams
        params.circleAngle = 180f
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_device
    }
}

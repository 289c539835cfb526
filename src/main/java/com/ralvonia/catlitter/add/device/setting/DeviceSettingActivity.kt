/*
 * Hosts a device's settings screen. It reads the DeviceInfo passed under the "device" extra and,
 * by its type, places a CatLitterFragment (type 1) or a FoodSettingFragment (type 2) into
 * frame_layout. A missing extra or any other type leaves the frame empty.
 */
package com.ralvonia.catlitter.add.device.setting

import android.os.Bundle
import android.support.v4.app.Fragment

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.device.setting.catlitter.CatLitterFragment
import com.ralvonia.catlitter.add.device.setting.food.FoodSettingFragment
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.InitTopView

class DeviceSettingActivity : BaseActivity<DeviceSettingPresenter>(), DeviceSettingContract.View {


    /**
     * Stays null unless the device type is 1 or 2, in which case the transaction below is skipped.
     */
    private var fragment: Fragment? = null

    private var info: DeviceInfo? = null

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, resources.getString(R.string.device_setting))
        info = intent.getParcelableExtra<DeviceInfo>("device")
        if (info != null) {
            if (info!!.type == 1) {
                fragment = CatLitterFragment.newInstance(info!!, "")
            } else if (info!!.type == 2) {
                fragment = FoodSettingFragment.newInstance(info!!, "")
            }
        }
        fragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.frame_layout, it)
                    .commit()
        }

    }

    /**
     * Hands this activity to the presenter as its view.
     */
    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting

    }

}

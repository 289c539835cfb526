/*
 * Shows the page for one device. initView reads a DeviceInfo from the "device" intent extra and
 * uses its type to pick either the litter fragment or the food fragment. It then sets up a top bar
 * whose settings icon opens device settings for that same info. Finally it swaps the chosen
 * fragment into the device_fragment container. initPresenter attaches this view to the presenter
 * through onCreate.
 */
package com.ralvonia.catlitter.add.device.pots

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.device.pots.food.FoodFragment
import com.ralvonia.catlitter.add.device.pots.litter.LitterFragment
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.InitTopView

class DevicePotsActivity :
    BaseActivity<DevicePotsActivityPresenter>(),
    DevicePotsActivityContract.View {
    private var info: DeviceInfo? = null
    private var fragment: Fragment? = null
    private var type = 0
    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_device_pots
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the "device" extra is absent, the next line's !! throws and the page cannot open.
        info = intent.getParcelableExtra<DeviceInfo>("device")
        type = info!!.type
        var title: String? = null
        // Type 1 selects the litter panel and type 2 the food panel. Any other type leaves both
        // title and fragment null, so neither the top bar nor a fragment is set.
        if (type == 1) {
            title = resources.getString(R.string.box_title)
            fragment = LitterFragment.newInstance(info!!, "智能猫砂盆")
        } else if (type == 2) {
            title = resources.getString(R.string.food_title)
            fragment = FoodFragment.newInstance(info!!, "自动喂食器")
        }
        if (title != null) {
            // The listener captures the info field, so settings always opens for the device this
            // page was started with.
            InitTopView.initTop(this, title, R.drawable.ic_setting, View.OnClickListener {
                UIhelper.gotoDeviceSettingActivity(this@DevicePotsActivity, info)
            })
        }
        if (fragment != null) {
            // replace is used rather than add, so the container ends up holding just this one
            // fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.device_fragment, fragment!!)
                .commit()
        }
    }
}

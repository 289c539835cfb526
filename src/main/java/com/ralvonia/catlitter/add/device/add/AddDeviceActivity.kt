/*
 * Lets the user name a device whose id arrives as the "deviceId" intent extra. It then passes the
 * id and name to the presenter's two-argument addDevice, which posts them to the server. The name
 * field starts out holding the id, and an empty field is refused with a toast before any presenter
 * call.
 */
package com.ralvonia.catlitter.add.device.add

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.InitTopView
import com.ralvonia.catlitter.utils.ToastUtils

class AddDeviceActivity : BaseActivity<AddDeviceActivityPresenter>(), AddDeviceActivityContract.View {
    private var page = 0

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, resources.getString(R.string.add_device))
        // A deviceType of 0 falls back to the default litter-box drawable; any other value is used
        // directly as a drawable resource id.
        var icon = App.deviceType
        ImageLoadUtil.loadCenterCrop(findViewById(R.id.add_device_item_iv), if (icon == 0) R.drawable.ic_cat_litter_icon_s else icon)

        // The deviceId extra must be present, because a missing extra yields null and the Editable
        // factory cannot wrap it.
        findViewById<AppCompatEditText>(R.id.add_device_item_et).text = Editable.Factory.getInstance().newEditable(intent.getStringExtra("deviceId"))

        findViewById<AppCompatEditText>(R.id.add_device_item_et).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    // On focus, the cursor moves to the end of the text so that typing appends to
                    // the prefilled id.
                    findViewById<AppCompatEditText>(R.id.add_device_item_et).setSelection(findViewById<AppCompatEditText>(R.id.add_device_item_et).text?.length!!)
            }

        findViewById<AppCompatButton>(R.id.add_device).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only an empty field is rejected, so a name made only of spaces still goes
                // through.
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.add_device_item_et).text.toString())) {
                    ToastUtils.errorShort("请输入设备名")
                } else {
                    mPresenter?.addDevice(intent.getStringExtra("deviceId"), findViewById<AppCompatEditText>(R.id.add_device_item_et).text.toString())
                }
            }
        })

    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_device
    }
}

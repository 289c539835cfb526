/*
 * Renders each DeviceInfo as a row with a fixed icon and fixed name and state texts, plus a radio
 * button. The rows together act as a single choice backed by App.addCatInfo["deviceId"], which the
 * final insert request later sends.
 */
package com.ralvonia.catlitter.add.cat.item.one

import android.os.Build
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.ImageLoadUtil

class AddCatOneAdapter(data: ArrayList<DeviceInfo>) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_add_cat_one, data) {
    override fun convert(helper: BaseViewHolder?, item: DeviceInfo?) {
        // A null holder throws here, before any text is set.
        ImageLoadUtil.loadCenterCrop(helper?.getView<ImageView>(R.id.item_device_iv) ?: throw NullPointerException(), R.drawable.ic_cat_litter_icon)
        // The name and state texts are constants and are not taken from the item.
        helper?.setText(R.id.item_device_tv, "123")
        helper?.setText(R.id.item_device_state_tv, String.format("设备%s", "在线"))

        // View.foreground is only available from API 23, so older devices keep the layout's
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper?.getView<ConstraintLayout>(R.id.item_device_cl)?.foreground = null
        }
        // Only the row of the device id recorded in the shared cat info is checked; tapping a row
        // records its id and rebinds every row.
        helper!!.getView<RadioButton>(R.id.item_add_cat_one_rb).isChecked = item?.id == App.addCatInfo["deviceId"]
        helper!!.itemView.setOnClickListener {
            App.addCatInfo["deviceId"] = item?.id
            notifyDataSetChanged()
        }

    }

}

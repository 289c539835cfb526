/*
 * Renders each device type as an icon and a name, and turns a tap into a Wi-Fi setup prompt.
 * convert loads item.type into the image view and sets the label text. It then installs a click
 * listener that records the tapped type in App.deviceType and shows a two-button MDialog.
 * Confirming the dialog calls UIhelper.gotoEsptouchDemoActivity.
 */
package com.ralvonia.catlitter.add.device.list

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.DeviceTypeInfo
import com.ralvonia.catlitter.utils.ImageLoadUtil

class DeviceListAdapter(data: List<DeviceTypeInfo>)
    : BaseQuickAdapter<DeviceTypeInfo, BaseViewHolder>(R.layout.item_device_list, data) {


    override fun convert(helper: BaseViewHolder?, item: DeviceTypeInfo?) {
        item?.type?.let {
            ImageLoadUtil.loadCenterCrop(helper?.getView<ImageView>(R.id.item_device_list_iv)!!, it)
        }
        helper?.setText(R.id.item_device_list_tv, item?.name)

        helper?.itemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The type is stored before the dialog opens, so it is already set when the next
                // screen starts and stays set even if the user cancels.
                App.deviceType = item!!.type
                val dialog = MDialog(mContext)
                dialog.msgtv.setTextColor(ContextCompat.getColor(mContext,R.color.colorPowderBlue))
                dialog.leftBtn.text = "取消"
                dialog.rightBtn.text = "配置"
                dialog.doubleDialog("wifi配置", mContext.resources.getString(R.string.wifi_sys), object :MDialog.MDialogListener{
                    override fun onClick() {
                        UIhelper.gotoEsptouchDemoActivity(mContext)
                    }
                })
            }

        })
    }
}

/*
 * Binds each DeviceInfo to an item_device row. It picks the icon from the device type, labels the
 * row with the name, and shows a blue or gray dot with matching text for online state. Tapping a
 * row opens the device pots screen for that item through UIhelper.
 */
package com.ralvonia.catlitter.home.box

import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.ImageLoadUtil

class DeviceAdapter(data: List<DeviceInfo>) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_device,data) {
    override fun convert(helper: BaseViewHolder?, item: DeviceInfo?) {
        // Only type 1 gets the litter icon; every other value, including null, gets the food icon.
        when(item?.type){//0,自动饭盆，1猫厕所，2宠物智能贩卖机
            1 ->{
                ImageLoadUtil.loadCenterCrop(helper?.getView(R.id.item_device_image) as ImageView,R.drawable.ic_cat_litter_icon)
            }
            else -> ImageLoadUtil.loadCenterCrop(helper?.getView(R.id.item_device_image) as ImageView,R.drawable.ic_cat_food_icon_s)
        }
        // The name is shown with the 我是 prefix, for example a device named Mimi shows as 我是Mimi.
        helper?.setText(R.id.item_device_nickname_tv,"我是${item?.name}")
        // Only onlineType 1 counts as online; 0, null or any other value shows offline.
        when (item?.onlineType){//0,离线，1在线
            1 -> {
                helper?.setText(R.id.item_device_point_tv,"设备在线")
                (helper!!.getView(R.id.item_device_point) as ImageView).background = ContextCompat.getDrawable(mContext, R.drawable.bg_blue_point)
            }
            else ->{
                helper?.setText(R.id.item_device_point_tv,"设备离线")
                (helper!!.getView(R.id.item_device_point) as ImageView).background = ContextCompat.getDrawable(mContext, R.drawable.bg_gray_point)
            }
        }
        // The listener is reset on each bind, so a recycled row always opens the item it currently
        // shows.
        helper?.itemView?.setOnClickListener {
                UIhelper.gotoDevicePotsActivity(mContext,item)
        }
    }
}

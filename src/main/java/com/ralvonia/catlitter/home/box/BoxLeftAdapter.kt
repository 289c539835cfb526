/*
 * Row adapter for the left device list that inflates item_box_left_device for each DeviceInfo it
 * is given, without binding any item fields.
 */
package com.ralvonia.catlitter.home.box

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.DeviceInfo

class BoxLeftAdapter(data: List<DeviceInfo>) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_box_left_device,data) {
    override fun convert(helper: BaseViewHolder?, item: DeviceInfo?) {
        helper?.itemView?.setOnClickListener {

        }
    }
}

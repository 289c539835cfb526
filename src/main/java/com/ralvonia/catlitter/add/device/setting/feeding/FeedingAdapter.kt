/*
 * Binds a list of strings to rows inflated from item_feeding through BaseQuickAdapter;
 * FeedingPresenter builds it over its own list.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R

class FeedingAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feeding, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}

/*
 * Binds each HelpBean to an item_help row, putting its title in the problem text and its content
 * in the answer text; nothing is bound when the holder is null.
 */
package com.ralvonia.catlitter.home.mine.help

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.HelpBean

class HelpAdapter(data: MutableList<HelpBean>) : BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.item_help, data) {
    override fun convert(helper: BaseViewHolder?, item: HelpBean?) {
        helper?.let {
            it.setText(R.id.tv_problem,item?.title)
            it.setText(R.id.tv_answer,item?.content)
        }
    }
}

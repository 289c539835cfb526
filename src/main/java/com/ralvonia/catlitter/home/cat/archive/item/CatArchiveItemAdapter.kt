/*
 * Binds rows of item_form_buttom for the fragment's grid list.
 */
package com.ralvonia.catlitter.home.cat.archive.item

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.CatInfo

class CatArchiveItemAdapter(data: ArrayList<CatInfo>) :
        BaseQuickAdapter<CatInfo, BaseViewHolder>(R.layout.item_form_buttom, data) {
    /**
     * The item is not read, so every row gets the same two fixed strings.
     */
    override fun convert(helper: BaseViewHolder?, item: CatInfo?) {
        helper?.apply {
            this.setText(R.id.item_form_tv,"七月")
            this.setText(R.id.item_form_tv2,"6")
        }
    }

}

/*
 * Binds CatAlbumEntity items to grid cells. convert loads each item's file as a centre-cropped
 * image, then onBindViewHolder shows or hides the check mark from the item's isCheck.
 */
package com.ralvonia.catlitter.home.mine.catAlbum

import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.model.CatAlbumEntity
import com.ralvonia.catlitter.utils.ImageLoadUtil

class CatAlbumAdapter(data: MutableList<CatAlbumEntity>) : BaseQuickAdapter<CatAlbumEntity, BaseViewHolder>(R.layout
        .item_cat_file_info, data) {
    override fun convert(helper: BaseViewHolder?, item: CatAlbumEntity?) {
        val catFile = item?.catFile
        val img_catFile_pic = helper?.getView<ImageView>(R.id.img_catFile_pic)
        // The !! throws if the view or the entity's file is null.
        ImageLoadUtil.loadCenterCrop(img_catFile_pic!!, catFile?.file!!)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Both branches set visibility because holders are recycled, so a mark left visible by an
        // earlier item would otherwise remain; isCheck!! throws on null.
        if (mData[position]?.isCheck!!) {
            holder.getView<AppCompatImageView>(R.id.img_select)?.visibility = View.VISIBLE
        } else {
            holder.getView<AppCompatImageView>(R.id.img_select)?.visibility = View.GONE
        }

    }
}

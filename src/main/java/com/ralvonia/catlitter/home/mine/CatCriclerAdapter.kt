/*
 * Fills each cat row with a circular image, name, variety in brackets, birthday, weight with a
 * "kg" suffix and a sex icon. A tap on the row opens the cat info screen for that item.
 */
package com.ralvonia.catlitter.home.mine

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.utils.ImageLoadUtil

class CatCriclerAdapter(data: List<CatInfo>)
    : BaseQuickAdapter<CatInfo, BaseViewHolder>(R.layout.item_circle_cat2,data) {
    override fun convert(helper: BaseViewHolder?, item: CatInfo?) {
        // A null holder or image view throws a NullPointerException before any text is set.
        ImageLoadUtil.loadCircle(helper?.getView<ImageView>(R.id.circle_cat2_iv)   ?: throw NullPointerException()
                , item?.imgurl)
        helper?.setText(R.id.circle_cat2_name_tv,item?.name)
        helper?.setText(R.id.circle_cat2_type_tv,"[ ${item?.varieties} ]")
        helper?.setText(R.id.circle_cat2_age_tv,item?.birthday)
        helper?.setText(R.id.circle_cat2_w_tv,"${item?.weight}kg")
        // indexOf returns the first entry equal to this item, so the divider line is hidden on the
        // first row and on any later row whose item equals the first.
        helper?.setVisible(R.id.circle_cat2_line,data.indexOf(item) != 0 )
        // A sex value containing "母" selects the female icon, and any other value selects the male
        // icon. A null sex throws a NullPointerException.
        helper?.setBackgroundRes(R.id.circle_cat2_sex_iv, if(item?.sex?.contains("母") ?: throw NullPointerException()){
            R.drawable.ic_female_icon
        }else{
            R.drawable.ic_male_icon
        }
        )
        helper?.itemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                UIhelper.gotoCatInfoActivity(mContext,item)
            }
        })
    }
}

/*
 * Binds each CatInfo to a card: cats without files show one rounded image, and cats with files
 * show an auto-playing banner of at most their last nine files. Both the card and the banner open
 * the cat detail screen. The card also shows the name and an age text in years and months,
 * computed by getMonthSpace from today and the birthday, both read as yyyy-MM-dd. A parse failure
 * is printed and leaves the age text as it was.
 */
package com.ralvonia.catlitter.home.cat

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.common.BannerImgLoad
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.youth.banner.Banner
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CatAdapter(data: List<CatInfo>) : BaseQuickAdapter<CatInfo, BaseViewHolder>(R.layout.item_card_cat_info, data) {

    override fun convert(helper: BaseViewHolder?, item: CatInfo?) {
        if (item != null) {
            val catBg = helper?.getView<ImageView>(R.id.item_card_cat_bg_iv)!!
            val mBanner: Banner = helper?.getView<Banner>(R.id.item_card_cat_banner)!!
            if (item.catFileEntity == null || item.catFileEntity.isEmpty()) {
                catBg?.visibility = View.VISIBLE
                mBanner.visibility = View.GONE
                ImageLoadUtil.loadRadian(catBg, item.imgurl, CommonUtils.dip2px(mContext, 14f))
            } else {
                catBg?.visibility = View.GONE
                mBanner.visibility = View.VISIBLE
                initBanner(mBanner)
                // 取后 9 张循环
                val imgs = arrayListOf<String>()
                item.catFileEntity.let {
                    // With 12 files, the loop runs i = 3 to 11 and keeps the last nine in their
                    // original order.
                    if (it.size > 9) {
                        val size = item.catFileEntity.size
                        for (i in size - 9 until size) {
                            imgs.add(item.catFileEntity[i].file)
                        }
                    } else {
                        item.catFileEntity.forEach {
                            imgs.add(it.file)
                        }
                    }
                }
                bannerStart(mBanner, imgs)
            }
        }

        if (helper != null) {
            helper.itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                    // 猫详情
                    UIhelper.gotoCatInfoActivity(mContext, item)
                }
            })
            helper.getView<Banner>(R.id.item_card_cat_banner)
                    .setOnBannerListener {
                        UIhelper.gotoCatInfoActivity(mContext, item)
                    }
            helper?.setText(R.id.tv_cat_name, item?.name)
            // 年龄
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date1 = sdf.format(Date())
                // A null item makes !! throw, and the catch absorbs that just as it absorbs a
                // badly formatted birthday.
                helper?.setText(R.id.tv_cat_age, getMonthSpace(date1, item!!.birthday))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Throws(ParseException::class)
    fun getMonthSpace(date1: String, date2: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.setTime(sdf.parse(date1))
        c2.setTime(sdf.parse(date2))
        // Only year and month count and the day of month is ignored; for today in month index 2,
        // two years after a birthday in month index 4, month = |2 - 4 + 24| = 22.
        val month = Math.abs(c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH) + (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12)

        // result： 多少岁
        val result = if (month >= 12) month / 12 else 0
        // result1： 多少月
        val result1 = month % 12
        // For 22 months this gives 1岁10月, meaning one year and ten months.
        return result.toString() + "岁" + result1.toString() + "月"
    }

    private fun initBanner(box_banner: Banner) {
        // Each slide stays for 30000 ms before the banner moves on.
        box_banner.setDelayTime(30000)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                //设置图片加载器
                .setImageLoader(BannerImgLoad())
    }

    private fun bannerStart(box_banner: Banner, imgs: ArrayList<String>) {
        // start() runs on every bind, so a recycled banner restarts with the new image list.
        box_banner.setImages(imgs).start()
    }
}

/*
 * Shows one cat's profile from the Parcelable "cat" intent extra and hosts two chart tabs for that
 * cat. initView fills the header views from the CatInfo, then builds one CatArchiveItemFragment
 * per tab. It hands them, with the R.array.count titles, to the tab bar, which shows the selected
 * one in cat_archive_fl. initPresenter attaches this activity to the presenter as its view.
 */
package com.ralvonia.catlitter.home.cat.archive

import android.os.Bundle
import android.support.v4.app.Fragment

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.home.cat.archive.item.CatArchiveItemFragment
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activity_cat_archive.*

class CatArchiveActivity : BaseActivity<CatArchiveActivityPresenter>(), CatArchiveActivityContract.View {


    override fun getLayoutResId(): Int = R.layout.activity_cat_archive
    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, resources.getString(R.string.cat_title))

        val catInfo: CatInfo? = intent.getParcelableExtra("cat")

        catInfo?.let {
            ImageLoadUtil.loadCircle(cat_archive_head_iv, it.imgurl)
            cat_archive_name_tv.text = it.name
            cat_archive_age_tv.text = it.birthday
            // A sex string containing 母 picks the female icon; any other value, including an empty
            // string, gets the male icon.
            val res = if (it.sex.contains("母"))
                R.drawable.ic_female_icon
            else
                R.drawable.ic_male_icon
            cat_archive_sex_iv.setBackgroundResource(res)
            cat_archive_type_tv.text = it.varieties
            cat_archive_top_weight_tv.text = it.weight
            cat_archive_top_toilet_tv.text = it.today.toString()
        }

        // Clearing first keeps exactly two tabs if initView runs again; both calls below use !!,
        // so a missing extra or null deviceId throws before any tab is built.
        fragments.clear()
        // The two tabs get the chart type and then the device id; the fragment passes them to
        // loadCharData in the reverse order.
        fragments.add(CatArchiveItemFragment.newInstance("体重", catInfo?.deviceId!!))
        fragments.add(CatArchiveItemFragment.newInstance("排泄", catInfo?.deviceId!!))
        cat_archive_tab.setTabData(resources.getStringArray(R.array.count), this, R.id.cat_archive_fl, fragments)
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    private val fragments: ArrayList<Fragment> = ArrayList()

}

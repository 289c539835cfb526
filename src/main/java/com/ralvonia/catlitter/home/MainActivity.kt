/*
 * Builds the three-tab home screen: a tab bar swaps the box, cat and mine fragments inside one
 * container. initView first tries to recover the three fragments from the saved-instance bundle
 * through the fragment manager and creates only the ones it cannot find. It then hands them to the
 * tab layout, with tab entities built from the string-array titles and icon pairs, and starts on
 * tab 0. onSaveInstanceState stores the same fragments under the tab keys, so a recreated activity
 * reuses them. Each tab selection changes the toolbar title, status bar, toolbar visibility and
 * background together.
 */
package com.ralvonia.catlitter.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.TabEntity
import com.ralvonia.catlitter.home.box.BoxFragment
import com.ralvonia.catlitter.home.cat.CatFragment
import com.ralvonia.catlitter.home.mine.MineFragment
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainActivityPresenter>(), MainActivityContract.View, OnTabSelectListener {

    private var tab1: Fragment? = null
    private var tab2: Fragment? = null
    private var tab3: Fragment? = null
    private lateinit var titles: Array<String>
    // Index i is paired with titles[i] and mIconSelectIds[i] in the tab-entity loop, so both
    // arrays need at least as many entries as the main string array.
    private val mIconUnselectIds = intArrayOf(R.drawable.ic_tab_nn_1, R.drawable.ic_tab_n_2, R.drawable.ic_tab_n_3)
    private val mIconSelectIds = intArrayOf(R.drawable.ic_tab_ss_1, R.drawable.ic_tab_s_2, R.drawable.ic_tab_s_3)

    private val fragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        tranStatusBar()
        // On first launch the bundle is null, so this block is skipped and all three tabs are
        // created below.
        savedInstanceState?.run {
            tab1 = getFragment(this, ARG_TAB1)
            tab2 = getFragment(this, ARG_TAB2)
            tab3 = getFragment(this, ARG_TAB3)
        }
        titles = resources.getStringArray(R.array.main)

        // Restored fragments are kept, and only missing ones are created with their title from the
        // main array.
        if (tab1 == null)
            tab1 = BoxFragment.newInstance(titles[0],"")
        if (tab2 == null)
            tab2 = CatFragment.newInstance(titles[1],"")
        if (tab3 == null)
            tab3 = MineFragment.newInstance(titles[2],"")

        // Clearing first keeps exactly three fragments and one entity per title, even if initView
        // runs again on these fields.
        fragments.clear()
        // The null checks above leave every tab set, so these assertions cannot throw.
        fragments.add(tab1!!)
        fragments.add(tab2!!)
        fragments.add(tab3!!)
        mTabEntities.clear()
        for (i in titles.indices) {
            mTabEntities.add(TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }
        // Positions follow the list order, so position 0 is the box fragment, shown inside
        // R.id.main_fl.
        main_tab.setTabData(mTabEntities, this, R.id.main_fl, fragments)
        main_tab.currentTab = 0
        // The listener is attached only on the next line, so setting tab 0 does not reach
        // onTabSelect and the first title is set here directly.
        toolbar_center.text = resources.getText(R.string.box_title)
        main_tab.setOnTabSelectListener(this)
    }

    override fun initPresenter() {
        mPresenter!!.onCreate(this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        saveFragment(outState, ARG_TAB1, tab1)
        saveFragment(outState, ARG_TAB2, tab2)
        saveFragment(outState, ARG_TAB3, tab3)
        super.onSaveInstanceState(outState)
    }

    private fun saveFragment(outState: Bundle?, key: String, fragment: Fragment?) {
        fragment?.let {
            // Throws if the framework passes a null bundle.
            supportFragmentManager.putFragment(outState!!, key, it)
        }
    }

    private fun getFragment(savedInstanceState: Bundle, key: String): Fragment? {
        return supportFragmentManager.getFragment(savedInstanceState, key)
    }

    // Positions match the fragment order from initView; any other position changes nothing.
    override fun onTabSelect(position: Int) {

        when (position) {
            0 -> {
                toolbar_center.text = resources.getText(R.string.box_title)
                tranStatusBar()
            }
            1 -> {
                toolbar_center.text = resources.getText(R.string.cat_title)
                goneStatusBar()
            }
            2 -> {
                toolbar_center.text = resources.getText(R.string.mine_title)
                whiteStatusBar()
            }
        }

    }

    override fun onTabReselect(position: Int) {

    }

    private fun tranStatusBar(){
        StatusBarUtil.setTranslucent(this, 0)
        // INVISIBLE keeps the toolbar's layout space while the translucent status bar and the box
        // background show.
        toolbar.visibility = View.INVISIBLE
        main_layout.background = ContextCompat.getDrawable(mContext!!, R.drawable.ic_box_bg2)
    }

    private fun whiteStatusBar(){
        initStatusBar()
        toolbar.visibility = View.VISIBLE
        main_layout.background = ContextCompat.getDrawable(mContext!!, R.color.colorWhite)
    }

    private fun goneStatusBar(){
        initStatusBar()
        // GONE removes the toolbar's space, unlike INVISIBLE on the box tab.
        toolbar.visibility = View.GONE
        main_layout.background = ContextCompat.getDrawable(mContext!!, R.color.colorWhite)
    }
}

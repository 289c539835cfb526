/*
 * Sets up the screen from activity_feeding and puts a title on the top bar. It wires the add card
 * to a dialog and the tv_setting view to SettingClickListener. It then gives a vertical
 * RecyclerView to FeedingPresenter and asks the presenter to load data.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activity_feeding.*

class FeedingActivity : BaseActivity<FeedingPresenter>(),
    FeedingContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_feeding
    }

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this@FeedingActivity, "喂食设置")
        // The dialog reports its input to the singleton TimeAndEditListener, so every dialog
        // opened here shares that one listener.
        cv_food_add.setOnClickListener { UIhelper.dialogAddFeeding(this@FeedingActivity, true, TimeAndEditListener) }
        tv_setting.setOnClickListener(SettingClickListener)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // mPresenter is nullable, and when it is null both the binding and the loading are
        // skipped.
        mPresenter?.apply {
            // No empty view is supplied, so null goes through as emptyView.
            bindRecyclerView(recyclerView, null)
        }
        mPresenter?.loadData()
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }
}

/*
 * Shows the help list screen. The presenter is attached in initPresenter, receives the
 * RecyclerView with a vertical layout in initView, and reloads the entries on every onResume.
 */
package com.ralvonia.catlitter.home.mine.help

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.utils.InitTopView

import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : BaseActivity<HelpActivityPresenter>(), HelpActivityContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_help

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, "使用帮助")
        val manager = LinearLayoutManager(this.getMContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager
        mPresenter?.bindRecyclerView(recyclerView)
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun onResume() {
        super.onResume()
        // loadData uses the adapter that bindRecyclerView creates, so it depends on initView
        // having run first.
        mPresenter?.loadData()
    }
}

/*
 * Runs the add-cat screen: a top bar and a container that starts with an AddCatFragment. The top
 * bar's back action asks for confirmation before the activity finishes. nextTwo and nextThree turn
 * the second and third step indicators blue by recoloring their connecting line and label and
 * swapping in the tip icon. switchFragment changes the visible fragment with show and hide, and
 * current always records which fragment is showing.
 */
package com.ralvonia.catlitter.add.cat

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.cat.item.AddCatFragment
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.utils.InitTopView

class AddCatActivity : BaseActivity<AddCatActivityPresenter>(), AddCatActivityContract.View {

    /**
     * Starts as an AddCatFragment with empty arguments; switchFragment compares against this value
     * and replaces it after each switch.
     */
    private var current: Fragment = AddCatFragment.newInstance("", "")

    override fun getLayoutResId(): Int = R.layout.activity_add_cat

    override fun initView(savedInstanceState: Bundle?) {
        val title = resources.getString(R.string.add_cat)
        // The top-bar listener does not finish directly: it opens a two-button dialog, and only
        // the confirming button's listener calls finish.
        InitTopView.initTop(this, title, View.OnClickListener {
            val mDialog = MDialog(mContext!!)
            mDialog.leftBtn.text = "取消"
            mDialog.rightBtn.text = "确定"
            mDialog.doubleDialog("提示", "您确定要退出添加吗?", object : MDialog.MDialogListener {
                override fun onClick() {
                    this@AddCatActivity.finish()
                }
            })
        })
        // Uses add, not replace, so later fragments can be shown and hidden without recreating
        // this one. A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.add_cat_fl, current).commit()
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    fun nextTwo() {
        findViewById<View>(R.id.add_cat_line).setBackgroundColor(ContextCompat.getColor(mContext!!,R.color.colorBlue))
        findViewById<TextView>(R.id.add_cat_center_tv).setTextColor(ContextCompat.getColor(mContext!!,R.color.colorBlue))
        findViewById<ImageView>(R.id.add_cat_center_iv).setImageResource(R.drawable.ic_tip1_icon)
    }

    fun nextThree() {
        findViewById<View>(R.id.add_cat_line2).setBackgroundColor(ContextCompat.getColor(mContext!!,R.color.colorBlue))
        findViewById<TextView>(R.id.add_cat_right_tv).setTextColor(ContextCompat.getColor(mContext!!,R.color.colorBlue))
        findViewById<ImageView>(R.id.add_cat_right_iv).setImageResource(R.drawable.ic_tip1_icon)
    }

    private fun switchFragment(fs: Fragment) {
        if (fs == current) return
        // Hiding instead of removing keeps the old fragment and what was typed into it; current
        // must be updated afterwards so the next switch hides the right fragment.
        supportFragmentManager.beginTransaction().show(fs).hide(current).commit()
        current = fs
    }

}

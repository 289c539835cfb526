/*
 * Shows the cat album as a four-column grid with a selection mode, while the presenter holds the
 * data. The activity forwards user actions to the presenter: adding pictures, toggling all,
 * deleting and picture results. The presenter side can call setTop and setClDelete to switch the
 * toolbar and the delete bar. isSelectAll mirrors the all-select icon and is reset together with
 * it.
 */
package com.ralvonia.catlitter.home.mine.catAlbum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activty_cat_album.*

class CatAlbumActivity : BaseActivity<CatAlbumPresenter>(), CatAlbumContract.View {

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this, resources.getString(R.string.cat_album), R.drawable.ic_add_box_icon, View.OnClickListener {
            CommonUtils.selectPicNum(this, 9)
        })
        // Each tap flips isSelectAll, swaps the icon to match and passes the new state to
        // notifyData, keeping flag, icon and presenter in step.
        img_all_select.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                if (isSelectAll) {
                    img_all_select.setBackgroundResource(R.drawable.ic_all_select_n)
                    isSelectAll = false
                    mPresenter?.notifyData(false)
                } else {
                    img_all_select.setBackgroundResource(R.drawable.ic_all_select_y)
                    isSelectAll = true
                    mPresenter?.notifyData(true)

                }
            }
        })
        btn_delete.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                mPresenter?.catFileDel()
            }
        })

        refresh_cat_album_list.setColorSchemeColors(resources.getColor(R.color.colorPowderBlue))
        // Swipe-to-refresh stays disabled, so loading happens once, through loadData below.
        refresh_cat_album_list.isEnabled = false
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(mContext, 4)
        rv_cat_album_list.layoutManager = gridLayoutManager
        // The presenter receives the list before loadData runs; null means no empty view is
        // supplied.
        mPresenter?.bindRecyclerView(rv_cat_album_list, null)
        mPresenter?.loadData()


    }

    override fun getLayoutResId(): Int = R.layout.activty_cat_album

    override fun initPresenter() {
        // The !! throws if mPresenter is still null at this point.
        mPresenter!!.onCreate(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are forwarded, with requestCode so the presenter can tell
        // requests apart; data!! throws if the result has no Intent.
        when (resultCode) {
            RESULT_OK -> mPresenter?.upPicture(requestCode, data!!)
        }
    }

    // True while the all-select icon shows its selected state.
    var isSelectAll: Boolean = false
    // Enters selection mode: the left item is hidden, the add icon is removed and the right item
    // becomes a cancel label whose tap restores the normal toolbar.
    override fun setTop() {
        toolbar_left.visibility = android.view.View.GONE
        toolbar_right.setCompoundDrawables(null, null, null, null)
        toolbar_right.text = "取消"
        toolbar_right.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                toolbar_left
                        .visibility = android.view.View.VISIBLE
                toolbar_right.text = ""
                // Cancelling rebuilds the normal toolbar, with the same add button (up to 9).
                InitTopView.initTop(this@CatAlbumActivity, resources.getString(R.string
                        .cat_album), R.drawable.ic_add_box_icon, object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        CommonUtils.selectPicNum(mContext as Activity, 9)
                    }
                })
                setClDelete(android.view.View.GONE)
                // Leaving selection mode clears every check, the all-select flag and its icon, and
                // hides the delete bar.
                isSelectAll = false
                img_all_select.setBackgroundResource(R.drawable.ic_all_select_n)
                mPresenter?.notifyData(false)
            }
        })

    }

    // Takes a View visibility constant such as View.GONE.
    override fun setClDelete(visity: Int) {
        cl_delete.visibility = visity
    }
}

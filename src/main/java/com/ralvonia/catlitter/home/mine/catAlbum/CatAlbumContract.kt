/*
 * Pairs the album screen's view and presenter: the view exposes toolbar and delete-bar switches,
 * and the presenter handles picture results, loading, list binding, check state and deletion.
 */
package com.ralvonia.catlitter.home.mine.catAlbum

import android.content.Intent
import android.support.v7.widget.RecyclerView

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface CatAlbumContract {
    interface View : BaseView {
        fun setTop()

        fun setClDelete(visity: Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun upPicture(requestCode: Int, data: Intent)
        abstract fun loadData()
        abstract fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View?)
        abstract fun notifyData(check: Boolean)
        abstract fun catFileDel()
    }
}

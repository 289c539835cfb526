package com.ralvonia.catlitter.home.mine

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

/**
 * MineFragment 的 Contract
 */
interface MineFragmentContract {
    /**
     * These calls let the presenter show or hide the blank placeholder and switch the list height
     * without touching the views itself.
     */
    interface View : BaseView {
        fun hideaddView(visibility: Int)
        fun viewHeight(twoRows: Boolean)
    }

    /**
     * MineFragment 的 Presenter
     * BasePresenter 的泛型是 View 这个接口
     * 因为 Presenter 需要操作 View 所以要传入 View 接口
     */
    abstract class Presenter : BasePresenter<View>() {
        /**
         * Must be called before loadData, which uses the adapter created here.
         */
        abstract fun bindRecyclerView(view: RecyclerView)
        abstract fun loadData()
        abstract fun logout()

    }
}

/*
 * Owns the cat list as an ArrayList shared with CatCriclerAdapter, and clears stored user data on
 * logout. bindRecyclerView must run first, because adapter is lateinit and loadData only notifies
 * it.
 */
package com.ralvonia.catlitter.home.mine

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.utils.RxSPTool

//  Presenter 需要实现对应的 Contract.Presenter 抽象类
class MineFragmentPresenter : MineFragmentContract.Presenter() {
    private lateinit var adapter: CatCriclerAdapter
    private val data: ArrayList<CatInfo> = arrayListOf()
    override fun bindRecyclerView(view: RecyclerView) {
        adapter = CatCriclerAdapter(data)
        adapter.bindToRecyclerView(view)
    }

    /**
     *  加载数据
     */
    override fun loadData() {

        adapter.notifyDataSetChanged()
    }

    /**
     * 退出登录
     */
    override fun logout() {
        // Writes null over each stored user_ key, including the three that the fragment header
        // reads.
        RxSPTool.putString(mContext, "user_avatarUrl", null)
        RxSPTool.putString(mContext, "user_id", null)
        RxSPTool.putString(mContext, "user_nickName", null)
        RxSPTool.putString(mContext, "user_openid", null)
        RxSPTool.putString(mContext, "user_phone", null)
        RxSPTool.putString(mContext, "user_password", null)
        RxSPTool.putString(mContext, "user_gender", null)
        RxSPTool.putString(mContext, "user_profile", null)

    }
}

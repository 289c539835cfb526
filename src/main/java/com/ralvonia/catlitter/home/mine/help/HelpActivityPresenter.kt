/*
 * Fetches the help entries and shows them through a HelpAdapter built on the presenter's own list.
 * bindRecyclerView must run before loadData, which refreshes the adapter at once and then asks the
 * server. The list is refilled only when the body has code 0; otherwise its msg is shown and the
 * old entries stay.
 */
package com.ralvonia.catlitter.home.mine.help

import android.support.v7.widget.RecyclerView

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.HelpBean
import com.ralvonia.catlitter.model.HelpInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.ToastUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Response

class HelpActivityPresenter : HelpActivityContract.Presenter() {
    private lateinit var adapter: HelpAdapter
    private val data = ArrayList<HelpBean>()
    override fun loadData() {
        adapter.notifyDataSetChanged()
        RetrofitHelper.getRetrofit().create(NetApi::class.java).help().enqueue(object : BaseCallBack<HelpInfo>() {
            override fun onSuccess(call: Call<HelpInfo>, response: Response<HelpInfo>) {
                if (response.body() != null && response.body()!!.code == 0) {
                    // Clearing first keeps repeated loads from onResume from duplicating entries;
                    // a null help array leaves the list empty.
                    data.clear()
                    if (response.body() != null && response.body()!!.help != null) for (help in response.body()!!.help!!)
                        data.add(help)
                    adapter.notifyDataSetChanged()
                } else ToastUtils.errorShort(response.body()?.msg)
            }
        })
    }

    override fun bindRecyclerView(view: RecyclerView) {
        adapter = HelpAdapter(data)
        adapter.bindToRecyclerView(view)
    }
}

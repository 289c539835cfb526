/*
 * Owns the cat list and its adapter: bindRecyclerView creates a CatAdapter over the shared data
 * list. loadData fetches the cats for the stored user id, replaces the list contents on code 0 and
 * refreshes the adapter. Any other code shows the server message as a toast, and onFinish tells
 * the view to stop refreshing.
 */
package com.ralvonia.catlitter.home.cat

import android.support.v7.widget.RecyclerView
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.model.CatListInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

class CatFragmentPresenter : CatFragmentContract.Presenter() {

    /**
     * The adapter holds this same list, so changes made here appear after notifyDataSetChanged.
     */
    private val data: ArrayList<CatInfo> = ArrayList()
    private lateinit var adapter: CatAdapter


    override fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View) {
        adapter = CatAdapter(data)
        adapter.bindToRecyclerView(view)
        adapter.setEmptyView(emptyView)
    }

    override fun loadData() {
        // Redraws the current data before the request goes out.
        adapter.notifyDataSetChanged()
        val netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        netApi.catAllNew(RxSPTool.getString(mContext, "user_id"))
                .enqueue(object : BaseCallBack<CatListInfo>() {
                    override fun onSuccess(call: Call<CatListInfo>, response: Response<CatListInfo>) {
                        if (response.body()?.code == 0) {
                            // The list is cleared only on code 0, so a failed response keeps the
                            // old cards.
                            data.clear()
                            // 将新数据加入列表
                            if (response.body()?.catEntities != null) {
                                for (catEntity: CatInfo in response.body()?.catEntities!!) {
                                    data.add(catEntity)
                                }
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            // toast error msg
                            ToastUtils.errorShort(response.body()?.msg)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mView?.onRefreFinish()
                    }
                })
    }

}

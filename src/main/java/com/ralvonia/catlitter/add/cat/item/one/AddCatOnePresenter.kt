/*
 * Holds the device list and the adapter built over it for the device-picking step.
 * bindRecyclerView must run before loadData, because the callback calls notifyDataSetChanged on
 * the lateinit adapter; AddCatOne binds in initView and loads only from showList. loadData
 * requests online devices for the stored user id. On code 0 it refills the list in place. An empty
 * result, a non-zero code, an error response or a failed call all end in notFundDevice.
 */
package com.ralvonia.catlitter.add.cat.item.one

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.model.DeviceList
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import retrofit2.Call
import retrofit2.Response

class AddCatOnePresenter : AddCatOneContract.Presenter() {

    /**
     * The adapter wraps this same list, so clearing and refilling it followed by
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private val data = ArrayList<DeviceInfo>()
    private lateinit var adapter: AddCatOneAdapter


    override fun loadData() {
        var netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        var call = netApi.deviceOnLineAll(RxSPTool.getString(mContext, "user_id"))
        call.enqueue(object : BaseCallBack<DeviceList>() {
            override fun onSuccess(call: Call<DeviceList>, response: Response<DeviceList>) {
                // A null body gives a null code, which is not 0, so it goes to the else branch and
                // the toast gets a null msg.
                if (response.body()?.code == 0) {
                    data.clear()
                    if (response.body()?.deviceEntities != null) {
                        for (info: DeviceInfo in response.body()?.deviceEntities ?: throw NullPointerException()) {
                            data.add(info)
                        }
                    }
                    adapter.notifyDataSetChanged()

                    // Code 0 with a null or empty device list still counts as no device found.
                    if (data.size == 0) {
                        mView?.notFundDevice()
                    }
                } else {
                    mView?.notFundDevice()
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }

            // The base handling runs first, then the view switches its button to "返回".
            override fun onError(call: Call<DeviceList>, response: Response<DeviceList>) {
                super.onError(call, response)
                mView?.notFundDevice()
            }

            override fun onFailure(call: Call<DeviceList>, t: Throwable) {
                super.onFailure(call, t)
                mView?.notFundDevice()
            }
        })
    }


    override fun bindRecyclerView(view: RecyclerView, emptyView: View?) {
        // Each call builds a new adapter over the same list and replaces the previous one.
        adapter = AddCatOneAdapter(data)
        if (emptyView != null) {
            adapter.emptyView = emptyView
        }
        adapter.bindToRecyclerView(view)
    }


}

/*
 * Loads the signed-in user's devices and the banner images over the network and pushes them to the
 * screen. Both device adapters wrap the same `data` list, so one successful load refreshes the
 * main grid and the left list together. The two bind methods must run before a device response
 * arrives, because the callback notifies both lateinit adapters. Banner URLs are collected into
 * `bannerList` and handed to the view's bannerStart, and scanning is passed on to UIhelper.
 */
package com.ralvonia.catlitter.home.box

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.BannerInfo
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.model.DeviceList
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils

import retrofit2.Call
import retrofit2.Response

class BoxFragmentPresenter : BoxFragmentContract.Presenter() {
    //摆盒适配器
    private val data = ArrayList<DeviceInfo>()
    private lateinit var adapter: DeviceAdapter
    override fun bindRecyclerView(view: RecyclerView, emptyView: View?) {
        // The adapter keeps a reference to `data` rather than a snapshot, so later refills show up
        // after notifyDataSetChanged.
        adapter = DeviceAdapter(data)
        // The empty view is optional; with null, none is set.
        if (emptyView != null) adapter.setEmptyView(emptyView)
        adapter.bindToRecyclerView(view)
    }
    //设备列表适配器
    private lateinit var leftAdapter: BoxLeftAdapter
    override fun bindLeftRecycler(view: RecyclerView) {
        // Shares the same `data` list as the main adapter, so both lists always show the same
        // devices.
        leftAdapter = BoxLeftAdapter(data)
        leftAdapter.bindToRecyclerView(view)
    }

    override fun loadData() {
        // The user id comes from stored preferences under the "user_id" key.
        RetrofitHelper.retrofit.create(NetApi::class.java).deviceAll(RxSPTool.getString(mContext, "user_id")).enqueue(object :BaseCallBack<DeviceList>(){
            override fun onSuccess(call: Call<DeviceList>, response: Response<DeviceList>) {
                // Only code 0 with a body counts as success; a null body falls to the else branch
                // and shows a null message.
                if (response.body()!=null && response.body()!!.code==0){
                    // Clearing first makes a reload replace the list instead of appending; a null
                    // deviceEntities leaves it empty.
                    data.clear()
                    if (response.body()?.deviceEntities != null){
                        for (device in response.body()!!.deviceEntities!!){
                            data.add(device)
                        }
                    }
                    // Throws if either bind method has not run yet, since both adapters are
                    // lateinit.
                    adapter.notifyDataSetChanged()
                    leftAdapter.notifyDataSetChanged()
                }else{
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }
        })
    }

    //banner图
    private var bannerList = ArrayList<String>()
    override fun bannerData() {
        RetrofitHelper.retrofit.create(NetApi::class.java).bannerAll().enqueue(object : BaseCallBack<BannerInfo>(mContext!!){
            override fun onSuccess(call: Call<BannerInfo>, response: Response<BannerInfo>) {
                if (response.body()!=null && response.body()!!.code==0){
                    bannerList.clear()
                        response.body()?.bannerEntities?.forEach{
                            bannerList.add(it.imgurl)
                        }
                    // Skipped when no view is attached.
                    mView?.bannerStart(bannerList)
                }else{
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }
        })
    }

    //扫描设备授权
    override fun sweepCode(activity: Activity) {
        UIhelper.sweepCode(activity)
    }
}

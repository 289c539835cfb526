/*
 * Holds the fragment list behind the add-device pager and sends device registrations to the
 * server. bindView wraps the list in an adapter, and loadData appends a page to it. Both addDevice
 * forms end in addDeviceNet, which posts the device id, the stored user id and the name
 * asynchronously and reports the outcome only through toasts.
 */
package com.ralvonia.catlitter.add.device.add

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager

import com.ralvonia.catlitter.add.device.add.item.AddDeviceItemFragment
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

import java.io.IOException

class AddDeviceActivityPresenter : AddDeviceActivityContract.Presenter() {
    /**
     * The adapter created in bindView shares this list by reference, so pages appended later are
     * visible to it.
     */
    private var fragments = arrayListOf<Fragment>()

    private var adapter: ItemFragmentAdapter? = null

    fun getData() = fragments

    fun getAdapte() = adapter

    override fun bindView(view: ViewPager, fm: FragmentManager) {
        adapter = ItemFragmentAdapter(fragments, fm)
        view.adapter = adapter
    }

    override fun loadData() {
        fragments.add(AddDeviceItemFragment.newInstance("1",""))
        // This is skipped when bindView has not run yet, but the adapter built later still reads
        // the same list.
        adapter?.notifyDataSetChanged()
    }

    override fun addDevice(position: Int) {
        // mContext must be an Activity, and position must index an AddDeviceItemFragment, or the
        // cast or lookup throws.
        var deviceId = (mContext as Activity).intent.getStringExtra("deviceId")
        var deviceName = (fragments[position] as AddDeviceItemFragment).getDeviceName()
        addDeviceNet(deviceId, deviceName)
    }

    override fun addDevice(deviceId: String, deviceName: String) {
        addDeviceNet(deviceId, deviceName)
    }

    private fun addDeviceNet(deviceId: String, deviceName: String) {
        var map = HashMap<String, String>()
        map.put("id", deviceId)
        map.put("wechatId", RxSPTool.getString(mContext,"user_id"))
        map.put("name", deviceName)
        var netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        var call = netApi.deviceInsert(CommonUtils.getBody(map))
        call.enqueue(object : BaseCallBack<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val result = response.body()!!.string()
                    val resultJson = JSONObject(result)
                    // A missing or non-integer code throws JSONException and ends in the
                    // parse-failure toast; code 0 means success, and any other code shows the
                    // server's msg.
                    when (resultJson.getInt("code")) {
                        0 -> {
                            ToastUtils.mackToastSHORT()
                        }
                        else -> {
                            ToastUtils.errorShort(resultJson.getString("msg"))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    ToastUtils.errorShort("数据解析失败")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtils.errorShort("数据解析失败")
                }

            }
        })
    }
}

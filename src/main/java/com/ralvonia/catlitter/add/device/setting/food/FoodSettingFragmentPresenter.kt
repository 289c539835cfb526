/*
 * Sends delete and factory-reset requests for a device id through the Retrofit NetApi service and
 * reports each outcome with a toast. Both methods follow the same path: create the service,
 * enqueue the call, read the body as JSON in onSuccess, and branch on its integer "code" field.
 * loadData does nothing.
 */
package com.ralvonia.catlitter.add.device.setting.food

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.ToastUtils

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FoodSettingFragmentPresenter: FoodSettingFragmentContract.Presenter() {
    override fun loadData() {
    }

    override fun deviceRecovery(id: String) {
        // enqueue runs the request asynchronously, so this method returns before any result
        // arrives.
        RetrofitHelper.getRetrofit().create(NetApi::class.java).deviceRecovery(id).enqueue(object : BaseCallBack<ResponseBody?>(){
            override fun onSuccess(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    // string() consumes the body stream, so the body can be read only once. An
                    // IOException while reading falls to the catch below.
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    // A code of 0 counts as success. Any other value shows the server's "msg"; for
                    // example, {"code":1,"msg":"x"} produces an error toast reading x. A missing
                    // "code" makes getInt throw a JSONException.
                    if (jsonObject.getInt("code")==0){
                        ToastUtils.mackToastSHORT()
                    }else{
                        // If "msg" is absent, getString throws a JSONException, and the user sees
                        // the fixed parse-failure text instead.
                        ToastUtils.errorShort(jsonObject.getString("msg"))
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

    override fun deviceDelect(id: String) {
        // Uses the same flow as deviceRecovery, but calls the deviceDelect endpoint.
        RetrofitHelper.getRetrofit().create(NetApi::class.java).deviceDelect(id).enqueue(object : BaseCallBack<ResponseBody?>(){
            override fun onSuccess(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    if (jsonObject.getInt("code")==0){
                        ToastUtils.mackToastSHORT()
                    }else{
                        ToastUtils.errorShort(jsonObject.getString("msg"))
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

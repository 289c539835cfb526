/*
 * Handles the reply to CatLitterPresenter.deviceUpdate and checks "code" like the other two
 * callbacks. On success it also shows the server's "msg" instead of a fixed toast.
 */
package com.ralvonia.catlitter.add.device.setting.catlitter

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.utils.ToastUtils
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class DeviceUpdateCallback : BaseCallBack<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            val string = response.body()!!.string()
            val jsonObject = JSONObject(string)
            val code = jsonObject.getInt("code")
            if (code == 0) {
                // Both branches read "msg", so a reply without it falls into the JSONException
                // handler even when code is 0.
                ToastUtils.succShort(jsonObject.getString("msg"))
            } else {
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
}

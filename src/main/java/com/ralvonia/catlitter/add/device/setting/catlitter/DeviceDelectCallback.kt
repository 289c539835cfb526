/*
 * Handles the reply to the request started by CatLitterPresenter.deviceDelect. It reads the body
 * as JSON and branches on its "code" field. Read and parse failures are printed and reported with
 * a fixed error toast.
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

class DeviceDelectCallback : BaseCallBack<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // string() reads the body stream, so an IOException thrown here is caught below.
            val string = response.body()!!.string()
            val jsonObject = JSONObject(string)
            // getInt throws JSONException when "code" is missing or not numeric, so the result toast
            // is skipped for the parse-error one.
            val code = jsonObject.getInt("code")
            if (code == 0) {
                ToastUtils.mackToastSHORT()
            } else {
                // getString throws JSONException if "msg" is missing, which sends control to the
                // fixed error toast instead.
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

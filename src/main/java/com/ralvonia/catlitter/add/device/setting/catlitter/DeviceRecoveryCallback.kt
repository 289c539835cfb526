/*
 * Handles the reply to CatLitterPresenter.deviceRecovery. It parses the body as JSON and branches
 * on its integer "code". Read or JSON errors are printed and shown as a fixed error toast.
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

class DeviceRecoveryCallback : BaseCallBack<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            val string = response.body()!!.string()
            val jsonObject = JSONObject(string)
            val code = jsonObject.getInt("code")
            // Only 0 counts as success; any other value, such as 1, shows the server's "msg" as an
            // error.
            if (code == 0) {
                ToastUtils.mackToastSHORT()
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

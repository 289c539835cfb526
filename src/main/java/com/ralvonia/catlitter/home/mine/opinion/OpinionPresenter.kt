/*
 * Submits feedback to the server and reacts to the reply. The form holds the category, the content
 * and a stored user id. The request is enqueued asynchronously, and the JSON reply decides whether
 * the view closes or an error toast appears.
 */
package com.ralvonia.catlitter.home.mine.opinion

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class OpinionPresenter : OpinionContract.Presenter() {
    override fun feedbackInsert(type: String, content: String) {
        var map =  HashMap<String,String>();
        map.put("type",type);
        // The wechatId field is filled from the stored value under the key "user_id".
        map.put("wechatId",RxSPTool.getString(mContext,"user_id"));
        map.put("content",content);
        val netApi = RetrofitHelper.getRetrofit().create<NetApi>(NetApi::class.java);
        // Enqueue returns at once; onSuccess runs later when the response arrives.
        netApi.feedbackInsert(CommonUtils.getBody(map)).enqueue(object : BaseCallBack<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    var result = response.body()!!.string()
                    val jsonObject = JSONObject(result)
                   // Code 0 shows the success toast and closes the view if one is still attached;
                   // any other code shows the server's msg text.
                   if (jsonObject.getInt("code") == 0){
                       ToastUtils.mackToastSHORT();
                       mView?.finishActivity();
                   }else{
                       ToastUtils.errorShort(jsonObject.getString("msg"));
                   }
                } catch (e: IOException) {
                    // Read or parse failures are logged and shown as an error toast; the screen
                    // stays open.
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

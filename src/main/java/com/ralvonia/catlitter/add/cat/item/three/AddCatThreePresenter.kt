/*
 * Presenter for the third add-cat step: uploads a chosen picture and then inserts the assembled
 * cat record. Both calls go through Retrofit's NetApi and parse a JSON reply whose code 0 means
 * success and whose msg is toasted otherwise. The upload stores the returned image URL in
 * App.addCatInfo and hands it to the view. addCat sends the whole map, guarded by the adding flag
 * so only one insert is outstanding.
 */
package com.ralvonia.catlitter.add.cat.item.three

import android.content.Intent

import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class AddCatThreePresenter : AddCatThreeContract.Presenter() {
    override fun upPicture(requestCode: Int, data: Intent) {
        // Other request codes are ignored. Only the first selected item is used, and its
        // compressed copy is preferred when the picker produced one.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            val path: String = if (selectList[0].isCompressed) {
                selectList[0].compressPath
            } else {
                selectList[0].path
            }
            getPicUrl(File(path))
        }
    }

    private fun getPicUrl(file: File){
        // Sends the file as a multipart part named file, using the file's own name. mContext!!
        // throws if the presenter has no context.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val parts = ArrayList<MultipartBody.Part>()
        parts.add(MultipartBody.Part.createFormData("file", file.name, requestFile))
        RetrofitHelper.getRetrofit().create(NetApi::class.java).uploadPic(parts)
            .enqueue(object : BaseCallBack<ResponseBody>(mContext!!) {
                override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        val result = response.body()!!.string()
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.getInt("code")
                        // For a reply such as {code:0, data:{src:U}}, U becomes addCatInfo imgurl
                        // and is shown by the view. Any other code toasts msg and leaves imgurl
                        // unchanged.
                        if (code == 0) {
                            App.addCatInfo["imgurl"] = jsonObject.getJSONObject("data").getString("src")
                            mView?.loadHead(App.addCatInfo["imgurl"]!!)
                        } else {
                            ToastUtils.errorShort(jsonObject.getString("msg"))
                        }
                    } catch (e: IOException) {
                        // IO and JSON failures are logged and shown as an error toast.
                        e.printStackTrace()
                        ToastUtils.errorShort("数据解析失败")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ToastUtils.errorShort("数据解析失败")
                    }
                }
            })
    }

    /**
     * True from the moment addCat starts a request until its onFinish callback runs.
     */
    private var adding = false

    override fun addCat() {
        // A second tap while the insert is in flight would save the cat twice.
        if (adding) return
        adding = true
        // The stored user id is added to the map on every save, just before the whole map is
        // turned into the request body.
        App.addCatInfo["wechatId"] = RxSPTool.getString(mContext, "user_id")
        RetrofitHelper.getRetrofit().create(NetApi::class.java).catInsert(CommonUtils.getBody(App.addCatInfo))
            .enqueue(object : BaseCallBack<ResponseBody>() {
                override fun onFinish() {
                    adding = false
                }

                override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        val result = response.body()!!.string()
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.getInt("code")
                        // Success shows a toast and closes the hosting activity, which ends the
                        // flow. A nonzero code keeps the screen open so the user can retry.
                        if (code == 0) {
                            ToastUtils.mackToastSHORT()
                            mView?.finishActivity()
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
            })
    }

}

/*
 * Uploads a chosen cat photo and then submits the new cat record, and both paths share state
 * through the App.addCatInfo map. upPicture takes the picker result and hands one file to
 * getPicUrl, which posts it as multipart. A code of 0 stores the returned src under "imgurl" and
 * shows it through mView.loadHead. addCat adds the stored user id to the map, posts the whole map
 * as the insert body, and on success toasts and closes the screen. Both callbacks parse the raw
 * body as JSON with "code", "data" and "msg" keys.
 */
package com.ralvonia.catlitter.add.cat.item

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class AddCatFragmentPresenter : AddCatFragmentContract.Presenter() {

    /**
     * Other request codes are ignored, and only the first selected item is used, so an empty
     * selection list would throw here.
     */
    override fun upPicture(requestCode: Int, data: Intent) {
        //获取图片返回
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            //判断是否经过压缩
            var image_path = if (selectList[0].isCompressed) selectList[0].compressPath else selectList[0].path
            getPicUrl(File(image_path))
        }
    }

    private fun getPicUrl(file: File) {

        // The file becomes a single form part named "file", wrapped in a list because uploadPic
        // takes a list of parts.
        var body = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file)
        var filelist = java.util.ArrayList<MultipartBody.Part>()
        var filePart = MultipartBody.Part.createFormData("file", file.name, body)
        filelist.add(filePart)

        var netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        var call = netApi.uploadPic(filelist)
        // mContext must be set, because the elvis throws a NullPointerException before the request
        // is queued.
        call.enqueue(object : BaseCallBack<ResponseBody>(mContext ?: throw NullPointerException()) {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    var string = response.body()!!.string()
                    var json = JSONObject(string)
                    var code = json.getInt("code")
                    if (code == 0) {
                        var jsonData = json.getJSONObject("data")
                        var src = jsonData.getString("src")
                        // Storing the URL in the shared map makes the later addCat body carry it,
                        // and loadHead reads it back from there.
                        App.addCatInfo["imgurl"] = src
                        mView?.loadHead(App.addCatInfo["imgurl"] ?: throw NullPointerException())
                    } else {
                        // On a non-zero code the server's msg is shown and any earlier "imgurl"
                        // stays as it was.
                        ToastUtils.errorShort(json.getString("msg"))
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

    private var adding = false

    override fun addCat() {
        // A second tap while the insert is in flight would save the cat twice.
        if (adding) return
        adding = true
        // The user id from shared preferences overwrites "wechatId" on every call.
        App.addCatInfo["wechatId"] = RxSPTool.getString(mContext, "user_id")
        var netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        // The whole map becomes the body, including "imgurl" and "deviceId" set by the upload and
        // device-list steps.
        var body = CommonUtils.getBody(App.addCatInfo)
        var call = netApi.catInsert(body)
        call.enqueue(object : BaseCallBack<ResponseBody>() {
            override fun onFinish() {
                // Clearing the flag here lets the user tap again once this call reports it has
                // finished.
                adding = false
            }

            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    var string = response.body()!!.string()
                    var json = JSONObject(string)
                    var code = json.getInt("code")
                    if (code == 0) {
                        ToastUtils.mackToastSHORT()
                        mView?.finishActivity()
                    } else {
                        ToastUtils.errorShort(json.getString("msg"))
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

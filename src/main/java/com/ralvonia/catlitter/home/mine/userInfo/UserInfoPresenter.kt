/*
 * Runs the profile screen's network work: it uploads a picked image, keeps the address the server
 * returns, and sends profile edits. upPicture takes the picker result from the Intent and passes
 * the chosen file to getPicUrl. getPicUrl posts the file as multipart, stores the returned "src"
 * in url and hands it to the view through userHead. saveUser later sends that url as avatarUrl
 * only if an upload has succeeded, so the upload must finish before saving for the avatar to
 * change. untyingWeChat sends the stored user id to the unbind call and shows the reply as a
 * toast.
 */
package com.ralvonia.catlitter.home.mine.userInfo

import android.content.Intent
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.common.EvoCallBack
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.RxSPTool
import com.ralvonia.catlitter.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.IOException

class UserInfoPresenter : UserInfoContract.Presenter() {
    /**
     * Image address from the last successful upload. It stays null until then, and saveUser checks
     * it to decide whether to send and store an avatar.
     */
    private var url: String? = null
    /**
     * Only PictureConfig.CHOOSE_REQUEST results are handled; any other request code does nothing.
     */
    override fun upPicture(requestCode: Int, data: Intent) {
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // LocalMedia 里面的path:
                // 1.media.getPath(); 为原图path
                // 2.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                val path = if (selectList[0].isCompressed) {
                    selectList[0].compressPath
                } else {
                    selectList[0].path
                }
                // Only the first selected item is uploaded, and any further selections are
                // ignored.
                getPicUrl(File(path))
            }
        }
    }

    private fun getPicUrl(file: File) {
        // The file is sent with the generic multipart/form-data type as a single part named
        // "file", carrying the file's own name.
        val requestFile = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )
        val list: MutableList<MultipartBody.Part> = ArrayList()
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        list.add(part)
        RetrofitHelper.getRetrofit().create(NetApi::class.java).uploadPic(list)
            .enqueue(object : BaseCallBack<ResponseBody>(mContext!!) {
                override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        val s = response.body()!!.string()
                        val jsonObject = JSONObject(s)
                        // The body is parsed by hand. Code 0 means success, and data.src holds the
                        // image address. Any other code shows the server's msg as an error toast.
                        if (jsonObject.getInt("code") == 0) {
                            // Written to the presenter's field, not the callback's, so that a
                            // later saveUser call can read it.
                            this@UserInfoPresenter.url = jsonObject.getJSONObject("data").getString("src")
                            mView?.userHead(url!!)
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

    /**
     * Sends the id stored under "user_id". On success, the toString of the returned data is shown
     * as a success toast.
     */
    override fun untyingWeChat() {
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
            .untyingWechat(RxSPTool.getString(mContext, "user_id"))
            .enqueue(object : EvoCallBack<ResponseBody>() {
                override fun <E> onSucc(data: E) {
                    ToastUtils.succShort(data.toString())
                }

            })
    }

    /**
     * Builds the update form from the stored user id and the two edited texts, and passes it
     * through CommonUtils.getBody. avatarUrl is added only when an upload has set url, so without
     * one the request leaves the avatar out.
     */
    override fun saveUser(nickName: String, profile: String) {
        val hashmap = HashMap<String, String>()
        hashmap.put("id", RxSPTool.getString(mContext, "user_id"))
        hashmap.put("nickName", nickName)
        hashmap.put("profile", profile)
        if (url!=null){
            hashmap.put("avatarUrl", url!!)

        }
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
            .updUser(CommonUtils.getBody(hashmap))
            .enqueue(object : EvoCallBack<ResponseBody>(mContext!!) {
                // After success, the same values are written under the user_* keys that
                // LoginActivityPresenter fills at login. user_avatarUrl is written only when url
                // is set. The view is then told to reload the user.
                override fun <E> onSucc(data: E) {
                    RxSPTool.putString(mContext, "user_nickName", nickName)
                    RxSPTool.putString(mContext, "user_profile", profile)
                    if (url!=null){
                        RxSPTool.putString(mContext, "user_avatarUrl", url)
                    }
                    ToastUtils.succShort(data.toString())
                    mView?.loadUser()
                }

            })
    }


}

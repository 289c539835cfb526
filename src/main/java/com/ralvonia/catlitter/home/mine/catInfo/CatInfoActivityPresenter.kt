/*
 * Holds the cat being shown and keeps it in step with the server. loadCatInfo must run first: it
 * reads the parcelable "cat" extra from the hosting activity into catinfo, which every other
 * method reads, and passes it to the view. A picked photo is uploaded as a multipart file, and
 * when the server answers with code 0, the returned src becomes catinfo.imgurl. upCat later sends
 * that url along with the edited fields. A successful upload or update ends by re-rendering the
 * view, while a successful delete closes the screen.
 */
package com.ralvonia.catlitter.home.mine.catInfo

import android.app.Activity
import android.content.Intent

import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.common.EvoCallBack
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class CatInfoActivityPresenter : CatInfoActivityContract.Presenter() {
    /**
     * Set only in loadCatInfo; calling any other method before it throws, because the lateinit
     * property is still unset.
     */
    private lateinit var catinfo:CatInfo

    override fun loadCatInfo() {
        catinfo=(getMContext() as Activity).intent.getParcelableExtra("cat")
        mView?.let {
            it.catStyle(this.catinfo)
        }
    }

    override fun deleteCat(catId: String) {
        // The request uses the id stored in catinfo, so loadCatInfo must already have run.
        val id=catinfo.id
        val call=RetrofitHelper.getRetrofit().create(NetApi::class.java).catDelect(id)
        call.enqueue(object :EvoCallBack<ResponseBody>(){
            override fun <E : Any> onSucc(data: E) {
                ToastUtils.succShort(data.toString())
                mView?.finishActivity()
            }
        })
    }

    override fun upPicture(requestCode: Int, data: Intent) {
        // Results for other request codes are ignored. With the chooser's code, only the first
        // selected item is uploaded, and its compressed file is used when one exists.
        if (requestCode== PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            val localMedia=selectList[0]
            val picPath=if (localMedia.isCompressed)
                selectList[0].compressPath
            else selectList[0].path
            getPicUrl(File(picPath))
        }

    }

    private fun getPicUrl(file: File) {
        val fileBody=RequestBody.create(MediaType.parse("multipart/form-data"),file)
        val part:ArrayList<MultipartBody.Part> = ArrayList()
        val picPart=MultipartBody.Part.createFormData("file",file.name,fileBody)
        part.add(picPart)
        val call= RetrofitHelper.getRetrofit().create(NetApi::class.java).uploadPic(part)
        // getMContext must be non-null here, or the !! throws before the request is queued.
        call.enqueue(object :BaseCallBack<ResponseBody>(getMContext()!!){
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val string=response.body()!!.string()
                    val json=JSONObject(string)
                    // The body is read as raw JSON: code 0 means success and data.src holds the
                    // stored image url; any other code shows msg instead.
                    if (json.getInt("code")==0){
                        val data=json.getJSONObject("data")
                        // Only the local copy changes here; the new url reaches the server when
                        // upCat later sends imgurl.
                        catinfo.imgurl=data.getString("src")
                        mView?.let {
                            it.catStyle(catinfo)
                        }
                    }else{
                        ToastUtils.errorShort(json.getString("msg"))
                    }
                }catch (e: IOException){
                    e.printStackTrace()
                    ToastUtils.errorShort("数据解析失败")
                }catch (e:JSONException){
                    e.printStackTrace()
                    ToastUtils.errorShort("数据解析失败")
                }
            }
        })

    }

    /**
     * Sends every editable field plus the current id and image url as one body, so a photo
     * uploaded earlier is saved together with these edits.
     */
    override fun upCat(name: String, sex: String, date: String, type: String, weight: String) {
        val map= HashMap<String,String>()
        map["id"]=catinfo.id
        map["name"]=name
        map["sex"]=sex
        map["birthday"]=date
        map["varieties"]=type
        map["imgurl"]=catinfo.imgurl
        map["weight"]=weight
        val call=RetrofitHelper.getRetrofit().create(NetApi::class.java).catUpd(CommonUtils.getBody(map))
        call.enqueue(object :EvoCallBack<ResponseBody>(){
            override fun <E : Any> onSucc(data: E) {
                ToastUtils.succShort(data.toString())
                // The local copy is updated only after the server accepts the change, so a failed
                // call leaves the shown values as they were.
                catinfo.name=name
                catinfo.sex=sex
                catinfo.birthday=date
                catinfo.varieties=type
                catinfo.weight=weight
                mView?.let {
                    it.catStyle(catinfo)
                }
            }
        })
    }


}

/*
 * Backs a cat's photo album screen. It keeps the album entries shown in the RecyclerView, fills
 * them from the server, uploads picked photos and deletes the photos the user has selected. The
 * entry list is passed to CatAlbumAdapter when the adapter is built, and each change to the list
 * is followed by notifyDataSetChanged. An upload runs as a chain: upPicture collects the files,
 * getPicUrl posts them and reads back their URLs, saveImage links those URLs to the cat, and
 * loadData then refreshes the list. bindRecyclerView must run before the other methods, because
 * the adapter is set only there.
 */
package com.ralvonia.catlitter.home.mine.catAlbum

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.CatAlbumEntity
import com.ralvonia.catlitter.model.CatFileInfo
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils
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

class CatAlbumPresenter : CatAlbumContract.Presenter() {

    /**
     * Selection state lives in each entry's isCheck flag. The presenter changes this list in place
     * and then notifies mAdapter, which was built from it.
     */
    private var data = ArrayList<CatAlbumEntity>()
    /**
     * Set only in bindRecyclerView, so using it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CatAlbumAdapter

    override fun bindRecyclerView(view: RecyclerView, emptyView: View?) {
        mAdapter = CatAlbumAdapter(data)
        if (emptyView != null) mAdapter.setEmptyView(emptyView)

        // A long press enters selection mode: the view is asked to setTop and to show the delete
        // control, and the pressed entry's check state flips, so long-pressing the same photo
        // twice unselects it.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            mView?.setTop()
            mView?.setClDelete(View.VISIBLE)
            data[position].isCheck = !data[position].isCheck
            mAdapter.notifyDataSetChanged()
            return@setOnItemLongClickListener true
        }

        mAdapter.bindToRecyclerView(view)
    }

    override fun loadData() {
        mAdapter.notifyDataSetChanged()
        // catId is read from the hosting Activity's intent, so mContext must be an Activity, and a
        // missing extra gives null.
        val catId = (mContext as Activity).intent.getStringExtra("catId")
        val api = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        api.catFilelist(catId).enqueue(object : BaseCallBack<CatFileInfo>(){
            override fun onSuccess(call: Call<CatFileInfo>, response: Response<CatFileInfo>) {
                // Only code 0 replaces the list; any other code keeps the old entries and shows
                // the server's message.
                if (response.body()?.code == 0) {
                    data.clear()
                    // A null file list leaves the album empty after the clear. Rebuilt entries
                    // start unchecked, so a reload also ends any selection.
                    if (response.body()?.catFileEntities != null) {
                        for (v in response.body()?.catFileEntities!!) {
                            val e = CatAlbumEntity()
                            e.isCheck = false
                            e.catFile = v
                            data.add(e)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    ToastUtils.errorShort(response.body()?.msg)
                }
            }
        })
    }

    /**
     * 图片处理
     */
    override fun upPicture(requestCode: Int, data: Intent) {
        // Results from other request codes are ignored. Each picked item uses its compressed path
        // when compression ran and its original path otherwise; for example, two photos with one
        // compressed give one compressPath file and one path file.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            val result = PictureSelector.obtainMultipleResult(data)
            val fileList = ArrayList<File>()
            for (media in result) {
                if (media.isCompressed) {
                    fileList.add(File(media.compressPath))
                } else {
                    fileList.add(File(media.path))
                }
            }
            getPicUrl(fileList)
        }
    }

    /**
     * url地址
     */
    private fun getPicUrl(fileList: List<File>) {
        val parts = ArrayList<MultipartBody.Part>()
        for (file in fileList) {
            // Each file goes into its own part under the same form field name, file, carrying the
            // file's own name.
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            parts.add(part)
        }
        // 发送请求
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
                .uploadPics(parts)
                .enqueue(object : BaseCallBack<ResponseBody>(mContext!!) {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        try {
                            val string = response.body()!!.string()
                            val jsonObject = JSONObject(string)
                            val code = jsonObject.getInt("code")
                            // On code 0, the data array holds one object per uploaded image. Their
                            // src strings are collected in array order and passed to saveImage.
                            if (code == 0) {
                                // 收集上传后的图片地址
                                val jsonArray = jsonObject.getJSONArray("data")
                                val size = jsonArray.length()
                                val imageUrl = ArrayList<String>()

                                for (i in 0 until size) {
                                    imageUrl.add(jsonArray.getJSONObject(i).getString("src"))
                                }

                                saveImage(imageUrl)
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
     * Links the uploaded image URLs to the cat named by the intent's catId, sending both in one
     * body built by CommonUtils.getBody. On code 0 it shows a toast and reloads the album so the
     * new photos appear.
     */
    fun saveImage(imageUrl: ArrayList<String>) {
        val catId = (mContext as Activity).intent.getStringExtra("catId")
        val map = HashMap<String, Any>()
        map["catId"] = catId
        map["file"] = imageUrl
        val api = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        api.catFileSave(CommonUtils.getBody(map)).enqueue(object : BaseCallBack<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val string = response.body()!!.string()
                    val jsonObject = JSONObject(string)
                    val code = jsonObject.getInt("code")
                    if (code == 0) {
                        ToastUtils.mackToastSHORT()
                        loadData()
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

    override fun catFileDel(){
        // Collects the ids of checked entries and skips any entry whose file or id is null; for
        // example, three checked entries where one lacks an id send two ids.
        val fileId = ArrayList<String>()
        for (file in data) {
            if (file.isCheck && file.catFile?.id != null) {
                fileId.add(file.catFile?.id!!)
            }
        }
        // When no usable entry is selected, the user is prompted to long-press a photo and no
        // request is made.
        if (fileId.size == 0) {
            ToastUtils.errorShort("请长按选择照片！")
            return
        }

        val map = HashMap<String, Any>()
        // The ids are sent as an array under the key id.
        map["id"] = fileId.toTypedArray()
        val api = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        api.catFileDel(CommonUtils.getBody(map)).enqueue(object : BaseCallBack<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val string = response.body()!!.string()
                    val jsonObject = JSONObject(string)
                    val code = jsonObject.getInt("code")
                    if (code == 0) {
                        ToastUtils.succShort(jsonObject.getString("msg"))
                        // Reloading rebuilds every entry unchecked, which clears the selection
                        // after a delete.
                        loadData()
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
     * Sets every entry to the same check state, for example to select all or to clear all, then
     * redraws the list.
     */
    override fun notifyData(check: Boolean) {
        for (file in data) {
            file.isCheck = check
        }
        mAdapter.notifyDataSetChanged()
    }
}

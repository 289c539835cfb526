/*
 * Retrofit interface that declares the backend's HTTP endpoints for banners, devices, cats and
 * their album files, help, feedback, login and user accounts. Each method returns a Call, and the
 * caller then executes or enqueues it. @Path values fill URL segments, and @Body arguments are
 * RequestBody objects sent as they are, so the caller must serialize them first. Typed results
 * such as DeviceList or UserInfo are decoded by whatever converter the Retrofit instance is built
 * with. ResponseBody results come back raw and must be parsed and closed by the caller.
 */
package com.ralvonia.catlitter.net

import com.ralvonia.catlitter.model.BannerInfo
import com.ralvonia.catlitter.model.CatFileInfo
import com.ralvonia.catlitter.model.CatListInfo
import com.ralvonia.catlitter.model.DefecationList
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.model.DeviceList
import com.ralvonia.catlitter.model.HelpInfo
import com.ralvonia.catlitter.model.UserInfo
import com.ralvonia.catlitter.model.WeightList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface NetApi {

    /**
     * 首页轮播图
     */
    @POST("/api/home/bannerAll")
    fun bannerAll(): Call<BannerInfo>

    /**
     * 根据猫咪检测时间查询
     */
    @POST("/api/home/CatDefecationById/{id}/{type}")
    fun catDefecationById(@Path("id") id: String, @Path("type") type: String): Call<DefecationList>

    /**
     * 根据猫咪检测重量
     */
    @POST("/api/home/CatWeightById/{id}/{type}")
    fun catWeicghtById(@Path("id") id: String, @Path("type") type: String): Call<WeightList>

    /**
     * 设备列表
     */
    @POST("/api/home/selectAll/{WechatId}")
    fun deviceAll(@Path("WechatId") wechatId: String): Call<DeviceList>

    /**
     * 设备在线列表
     */
    @POST("/api/cats/deviceOnLineAll/{WechatId}")
    fun deviceOnLineAll(@Path("WechatId") wechatId: String): Call<DeviceList>

    /**
     * 设备删除
     */
    @POST("/api/home/deviceDelect/{id}")
    fun deviceDelect(@Path("id") id: String): Call<ResponseBody>

    /**
     * 设备插入
     */
    @POST("/api/home/deviceInsert")
    fun deviceInsert(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 恢复设备
     */
    @POST("/api/home/deviceRecovery/{id}")
    fun deviceRecovery(@Path("id") id: String): Call<ResponseBody>

    /**
     * 设备修改
     */
    @POST("/api/home/deviceUpdate")
    fun deviceUpdate(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 设备详情
     */
    @POST("/api/home/selectById/{id}")
    fun deviceInfo(@Path("id") id: String): Call<DeviceInfo>

    /**
     * 猫咪列表
     */
    @POST("/api/personal/CatAll/{WechatId}")
    fun catAll(@Path("WechatId") wechatId: String): Call<CatListInfo>

    /**
     * 新增猫咪
     */
    @POST("/api/cats/CatInsert")
    fun catInsert(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 猫咪修改
     */
    @POST("/api/cats/CatUpd")
    fun catUpd(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 猫咪列表
     */
    @POST("/api/cats/CatAll/{WechatId}")
    fun catAllNew(@Path("WechatId") wechatId: String): Call<CatListInfo>

    /**
     * 猫咪删除
     */
    @POST("/api/personal/CatDelect/{catId}")
    fun catDelect(@Path("catId") id: String): Call<ResponseBody>

    /**
     * 猫咪相册文件删除
     */
    @POST("/api/cats/CatFileDel")
    fun catFileDel(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 猫砂盆帮助
     */
    @POST("/api/personal/help")
    fun help(): Call<HelpInfo>

    /**
     * 通过验证码登录
     */
    @POST("/api/register/LoginPhone")
    fun login(@Body rawBoy: RequestBody): Call<UserInfo>

    /**
     * 获取手机验证码
     */
    @GET("/api/register/PhoneByCode/{phone}")
    fun phoneCode(@Path("phone") phone: String): Call<ResponseBody>

    /**
     * 登录
     */
    @POST("")
    fun weChatLogin(@Body rawBoy: RequestBody): Call<*>


    /**
     * 微信注册
     */
    @POST("api/register/register")
    fun wxRegister(@Body rawBody: RequestBody): Call<ResponseBody>

    /**
     * 文件上传
     */
    @Multipart
    @POST("file/upload")
    fun uploadPic(@Part file: List<MultipartBody.Part>): Call<ResponseBody>

    /**
     * 文件上传
     */
    @Multipart
    @POST("file/uploads")
    fun uploadPics(@Part file: List<MultipartBody.Part>): Call<ResponseBody>

    /**
     * 意见反馈
     */
    @POST("/api/personal/FeedbackInsert")
    fun feedbackInsert(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     *根据手机号查询用户
     */
    @POST("/api/register/selectPhone/{phone}")
    fun selectPhone(@Path("phone") phone: String): Call<ResponseBody>

    /**
     * 绑定新的手机号码
     */
    @POST("/api/register/InserPhone")
    fun register(@Body rawBoy: RequestBody): Call<UserInfo>

    /**
     * 换绑手机号
     */
    @POST("/api/register/updPhone")
    fun updPhone(@Body rawBoy: RequestBody): Call<UserInfo>

    /**
     * 修改用户信息
     */
    @POST("/api/register/updUser")
    fun updUser(@Body rawBoy: RequestBody): Call<ResponseBody>

    /**
     * 解绑微信
     */
    @POST("/api/register/UntyingWechat/{id}")
    fun untyingWechat(@Path("id") id: String): Call<ResponseBody>

    /**
     * 猫咪相册文件列表
     */
    @POST("/api/cats/CatFilelist/{CatId}")
    fun catFilelist(@Path("CatId") catId: String): Call<CatFileInfo>

    /**
     * 猫咪相册文件插入
     */
    @POST("/api/cats/CatFileSave")
    fun catFileSave(@Body rawBoy: RequestBody): Call<ResponseBody>
}

/*
 * Compile-time constants: preference keys for stored user fields, a request code and two base
 * server URLs; being const, each is inlined into every caller.
 */
package com.ralvonia.catlitter.utils

object ConstantsUtils {
    /**
     * 保存sp各种参数用户key
     */
    const val USER_AVATARURL = "user_avatarUrl"
    const val USER_GENDER = "user_gender"
    const val USER_ID = "user_id"
    const val USER_NICKNAME = "user_nickName"
    const val USER_OPENID = "user_openid"
    const val USER_PWD = "user_password"
    const val USER_PHONE = "user_phone"
    const val USER_PROFILE = "user_profile"


    const val CODE_REQUEST = 8000

    const val BASE_TEST_URL = "https://203.0.113.10:8033"
    const val BASE_URL = "https://203.0.113.20"
}

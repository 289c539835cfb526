/*
 * Declares the two roles for the cat details screen. The presenter fetches, deletes, re-uploads
 * the photo of and edits a cat, and reports back to the view only through catStyle and
 * finishActivity.
 */
package com.ralvonia.catlitter.home.mine.catInfo

import android.content.Intent

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView
import com.ralvonia.catlitter.model.CatInfo

interface CatInfoActivityContract {
    /**
     * 界面，用于刷新显示，针对界面操作
     * 获取数据在view层进行处理，然后调用presenter层提供的方法
     */
    interface View : BaseView
    {
        /**
         * 显示猫样式
         */
        fun catStyle(cat:CatInfo)

        // Used after a successful delete, so the screen closes instead of still showing a removed
        // cat.
        fun finishActivity()
    }

    /**
     * presenter层，获取数据，处理业务（该部分为处理逻辑的）
     */
    abstract class Presenter : BasePresenter<View>() {

        /**
         * 载入cat信息，并显示
         */
        abstract fun loadCatInfo()

        /**
         * 删除一只猫
         */
        abstract fun deleteCat(catId:String)

        /**
         * 照片更新
         */
        abstract fun upPicture(requestCode: Int, data: Intent)

        /**
         * 更新信息
         */
        abstract fun upCat(name:String,sex:String,date:String,type:String,weight:String)
    }
}

/*
 * Defines how the add-cat fragment and its presenter talk: the presenter uploads a picked picture
 * and adds the cat, and the view shows an image URL or closes the activity.
 */
package com.ralvonia.catlitter.add.cat.item

import android.content.Intent
import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddCatFragmentContract {
    interface View : BaseView {
        //更新图片
        fun loadHead(url: String)

        fun finishActivity()
    }

    abstract class Presenter : BasePresenter<View>() {
        //更新图片
        abstract fun upPicture(requestCode: Int, data: Intent)

        //添加猫
        abstract fun addCat()
    }
}

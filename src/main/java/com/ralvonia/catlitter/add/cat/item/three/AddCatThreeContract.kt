/*
 * Defines the third step's contract: the presenter uploads a picked picture and inserts the cat,
 * and calls back into the view to show the picture or close the activity.
 */
package com.ralvonia.catlitter.add.cat.item.three

import android.content.Intent

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddCatThreeContract {
    interface View : BaseView {
        fun loadHead(url: String)
        fun finishActivity()
    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun upPicture(requestCode: Int,data: Intent)
        abstract fun addCat()
    }
}

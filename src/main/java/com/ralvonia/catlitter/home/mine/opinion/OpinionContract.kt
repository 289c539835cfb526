/*
 * Pairs the feedback screen with its presenter, which sends feedback and tells the view to close.
 */
package com.ralvonia.catlitter.home.mine.opinion

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface OpinionContract {
    interface View :BaseView{
        fun finishActivity()
    }
    abstract class Presenter:BasePresenter<View>(){

        abstract fun feedbackInsert(type: String,content:String)
    }
}

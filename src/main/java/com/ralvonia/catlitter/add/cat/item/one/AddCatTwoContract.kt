/*
 * Declares the view and presenter types for the second add-cat step, and neither adds any members.
 */
package com.ralvonia.catlitter.add.cat.item.one

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddCatTwoContract {
    interface View : BaseView {

    }
    abstract class Presenter : BasePresenter<View>() {

    }
}

/*
 * Pairs the add-cat activity's view and presenter types; neither adds methods beyond its base.
 */
package com.ralvonia.catlitter.add.cat

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface AddCatActivityContract {
    interface View : BaseView {

    }

    abstract class Presenter : BasePresenter<View>() {

    }
}

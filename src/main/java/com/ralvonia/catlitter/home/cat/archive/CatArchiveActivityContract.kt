/*
 * Pairs the archive screen's view with a presenter typed to that view.
 */
package com.ralvonia.catlitter.home.cat.archive

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface CatArchiveActivityContract{
    interface View : BaseView

    abstract class Presenter : BasePresenter<View>()
}

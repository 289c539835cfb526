/*
 * Pairs the device page's view with a presenter that must load data given an id and a type string.
 */
package com.ralvonia.catlitter.add.device.pots

import com.ralvonia.catlitter.base.BasePresenter
import com.ralvonia.catlitter.base.BaseView

interface DevicePotsActivityContract {
  abstract class Presenter: BasePresenter<View>() {
      abstract fun loadData(id: String, type: String)
  }
  interface View: BaseView {

  }
}

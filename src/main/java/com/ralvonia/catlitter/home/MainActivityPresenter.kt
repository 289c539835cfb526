/*
 * Concrete main activity presenter, adding no behavior to the abstract contract presenter.
 */
package com.ralvonia.catlitter.home

class MainActivityPresenter : MainActivityContract.Presenter() {

}

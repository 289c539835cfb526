/*
 * Concrete splash presenter that adds nothing to the contract's base presenter.
 */
package com.ralvonia.catlitter.splash

class SplashActivityPresenter : SplashActivityContract.Presenter() {

}

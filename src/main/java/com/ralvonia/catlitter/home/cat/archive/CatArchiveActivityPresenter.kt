/*
 * Archive screen presenter, adding nothing beyond the contract's base presenter.
 */
package com.ralvonia.catlitter.home.cat.archive

class CatArchiveActivityPresenter : CatArchiveActivityContract.Presenter(){

}

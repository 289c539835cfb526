/*
 * Presenter for the feeder screen, adding nothing to the contract's abstract presenter.
 */
package com.ralvonia.catlitter.add.device.feeder

class FeederActivityPresenter : FeederActivityContract.Presenter()

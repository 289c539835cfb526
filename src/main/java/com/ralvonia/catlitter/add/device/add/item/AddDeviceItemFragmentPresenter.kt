/*
 * Empty presenter; the item fragment gets everything from the contract's base class.
 */
package com.ralvonia.catlitter.add.device.add.item

class AddDeviceItemFragmentPresenter : AddDeviceItemFragmentContract.Presenter() {

}

/*
 * Presenter for the device page, supplying loadData for an id and a type string.
 */
package com.ralvonia.catlitter.add.device.pots

class DevicePotsActivityPresenter : DevicePotsActivityContract.Presenter() {
    override fun loadData(id: String, type: String) {

    }
}

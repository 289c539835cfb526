/*
 * Concrete presenter for the device setting screen, adding nothing to its contract's base.
 */
package com.ralvonia.catlitter.add.device.setting

class DeviceSettingPresenter : DeviceSettingContract.Presenter() {

}

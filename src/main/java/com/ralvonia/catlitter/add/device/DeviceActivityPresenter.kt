/*
 * A presenter with no behaviour beyond what its base class provides.
 */
package com.ralvonia.catlitter.add.device

class DeviceActivityPresenter : DeviceActivityContract.Presenter()

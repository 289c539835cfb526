/*
 * Callback for adding a device, passing a position and optionally a fragment and its
 * ItemFragmentAdapter.
 */
package com.ralvonia.catlitter.add.device.add.item

import android.support.v4.app.Fragment
import com.ralvonia.catlitter.add.device.add.ItemFragmentAdapter

interface AddDeviceListener {

    fun onAddDevice(positin: Int, fs: Fragment?, adapter: ItemFragmentAdapter?)
}

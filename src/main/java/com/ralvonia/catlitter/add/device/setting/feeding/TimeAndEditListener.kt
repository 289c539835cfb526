/*
 * Singleton receiving hour, minute, a 24-hour flag and an optional value from FeedingActivity's
 * add dialog.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import com.ralvonia.catlitter.common.MDialogInterface

object TimeAndEditListener : MDialogInterface.TimeAndEditOnClickListener {
    override fun onClick(hour: Int, minute: Int, is24Hour: Boolean, value: String?) {

    }
}

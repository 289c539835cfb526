/*
 * Singleton click listener that FeedingActivity sets on tv_setting.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import android.view.View

object SettingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

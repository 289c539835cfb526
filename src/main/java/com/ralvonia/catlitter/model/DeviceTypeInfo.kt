package com.ralvonia.catlitter.model

/**
 * A device type offered when adding a device: its name, an optional image URL and its icon
 * (a drawable id, which is also what App.deviceType stores).
 */
data class DeviceTypeInfo(val name: String, val imgurl: String, val type: Int)

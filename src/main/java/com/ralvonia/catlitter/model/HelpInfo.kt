/*
 * Response body for NetApi.help: a status code, a message and a nullable list of HelpBean entries.
 */
package com.ralvonia.catlitter.model

class HelpInfo {
    var code: Int = 0
    var help: List<HelpBean>? = null
    var msg: String? = null
}

/*
 * Record of a code tied to a phone number, with an id, created and modified times, a due time and
 * an integer type.
 */
package com.ralvonia.catlitter.model

class YCodeInfo {
    var id: String? = null
    var createtime: String? = null
    var modifytime: String? = null
    var code: String? = null
    var phone: String? = null
    var dueTime: String? = null
    var type: Int = 0
}

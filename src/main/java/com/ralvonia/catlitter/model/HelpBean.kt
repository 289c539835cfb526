/*
 * One help entry: an id, created and modified times, a title and content, all nullable strings.
 */
package com.ralvonia.catlitter.model

class HelpBean {
    var id: String? = null
    var createtime: String? = null
    var modifytime: String? = null
    var content: String? = null
    var title: String? = null
}

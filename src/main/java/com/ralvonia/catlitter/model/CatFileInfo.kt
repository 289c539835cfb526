/*
 * Response body for NetApi.catFilelist: a status code, a message and a nullable list of CatFile
 * entries.
 */
package com.ralvonia.catlitter.model

class CatFileInfo {
    var msg: String? =null
    var code: Int = 0
    var catFileEntities: List<CatFile>? = null
}

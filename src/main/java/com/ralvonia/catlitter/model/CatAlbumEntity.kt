/*
 * Pairs a nullable CatFile with a checked flag that defaults to false.
 */
package com.ralvonia.catlitter.model

class CatAlbumEntity {
    var catFile : CatFile? = null
    var isCheck = false
}

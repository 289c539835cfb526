/*
 * Wraps a nullable array of string ids in a single field named id.
 */
package com.ralvonia.catlitter.model

class Ids {
    var id:Array<String>? = null
}

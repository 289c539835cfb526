/*
 * Holds file-private argument keys that match the bundle keys the add-cat fragments use.
 */
package com.ralvonia.catlitter.add.cat.item.three

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

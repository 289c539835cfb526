/*
 * Holds file-private copies of the fragment's two argument key constants.
 */
package com.ralvonia.catlitter.home.cat.archive.item

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

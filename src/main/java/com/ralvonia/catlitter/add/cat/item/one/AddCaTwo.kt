/*
 * Declares two argument-key constants that are private to this file.
 */
package com.ralvonia.catlitter.add.cat.item.one

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/*
 * Holds the argument keys that BoxFragment.newInstance writes and onCreate reads back.
 */
@file:JvmName("BoxFragmentKt")

package com.ralvonia.catlitter.home.box

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"

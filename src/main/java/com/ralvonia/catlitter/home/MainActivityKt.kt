/*
 * Holds the bundle keys under which the main activity saves and restores its tab fragments.
 */
@file:JvmName("MainActivityKt")

package com.ralvonia.catlitter.home

internal const val ARG_TAB1 = "tab1"
internal const val ARG_TAB2 = "tab2"
internal const val ARG_TAB3 = "tab3"

@file:JvmName("FoodFragmentKt")

package com.ralvonia.catlitter.add.device.pots.food

// Argument keys of the fragment bundle
private const val ARG_PARAM1 = "param1"

/**
 * Same literal that FoodFragment uses directly.
 */
private const val ARG_PARAM2 = "param2"

/*
 * Holds the screen name sent with the price step's next-click event.
 */
@file:JvmName("PostStepSelectPriceFragmentKt")

package uz.torvilio.post.selectparam.price

internal const val SCREEN_NAME = "view_price"

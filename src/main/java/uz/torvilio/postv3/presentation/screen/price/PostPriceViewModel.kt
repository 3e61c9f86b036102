/*
 * Builds the shared log tag from the view model's simple class name.
 */
package uz.torvilio.postv3.presentation.screen.price

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(PostPriceViewModel::class.java.simpleName)

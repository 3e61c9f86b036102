/*
 * Log tag built from PostStepSelectPriceViewModel's simple class name.
 */
@file:JvmName("PostStepSelectPriceViewModelKt")

package uz.torvilio.post.selectparam.price

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(PostStepSelectPriceViewModel::class.java.simpleName)

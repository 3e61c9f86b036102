package uz.avtoelon.post.selectparam.price

import kz.albevo.sdk.util.Logger

/**
 * Literal string is not tied to the class name; update it on rename.
 */
private val TAG: String = Logger.makeLogTag("PostStepSelectPriceViewModel")

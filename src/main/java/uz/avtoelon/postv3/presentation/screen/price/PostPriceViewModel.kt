package uz.avtoelon.postv3.presentation.screen.price

import kz.albevo.sdk.util.Logger

/**
 * Log tag for this screen, private to this file.
 */
private val TAG: String = Logger.makeLogTag("PostPriceViewModel")

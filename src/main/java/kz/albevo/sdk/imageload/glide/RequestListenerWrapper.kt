package kz.albevo.sdk.imageload.glide

import kz.albevo.sdk.util.Logger

/**
 * Log tag derived from the wrapper's simple class name.
 */
private val TAG = Logger.makeLogTag(RequestListenerWrapper::class.java.simpleName)

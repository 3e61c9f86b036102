package kz.albevo.kolespresso.flakyUtils.internal

import kz.albevo.sdk.util.Logger

/**
 * The log tag comes from the class's simple name, so it follows renames.
 */
private val TAG: String = Logger.makeLogTag(RepeatStatement::class.java.simpleName)

/*
 * Defines a log tag built from DuplicatedAdvertLocalDataSource's simple class name.
 */
package uz.torvilio.post.duplicate.data

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(DuplicatedAdvertLocalDataSource::class.java.simpleName)

/*
 * Log tag for ParameterDatabaseWorker's error logging, built from its simple class name.
 */
package uz.torvilio.database.sync

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(ParameterDatabaseWorker::class.java.simpleName)

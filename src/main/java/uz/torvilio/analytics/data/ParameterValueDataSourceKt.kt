/*
 * Log tag built from ParameterValueDataSource's simple class name for its warnings.
 */
package uz.torvilio.analytics.data

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(ParameterValueDataSource::class.java.simpleName)

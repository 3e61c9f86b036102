/*
 * Log tag built from FirebaseShowNotificationUseCase's simple class name for its error logging.
 */
package uz.torvilio.push.shownotification

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(FirebaseShowNotificationUseCase::class.java.simpleName)

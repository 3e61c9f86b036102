package uz.torvilio.push.shownotification

import kz.albevo.sdk.util.Logger

/**
 * Every notification built here uses request code 0 for its PendingIntent.
 */
internal const val NO_REQUEST_CODE = 0

internal val TAG = Logger.makeLogTag(FirebaseShowNotificationUseCase::class.java.simpleName)

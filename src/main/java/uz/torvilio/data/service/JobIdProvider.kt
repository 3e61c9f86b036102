/*
 * Holds five distinct integer job IDs, one per background service, so no two services share an ID.
 */
package uz.torvilio.data.service

object JobIdProvider {
    const val FIREBASE_TOKEN_SERVICE_JOB_ID = 1
    const val FIREBASE_SUBSCRIBE_SERVICE_JOB_ID = 2
    const val PINGATOR_SERVICE_JOB_ID = 3
    const val NOTIFICATION_SERVICE_JOB_ID = 4
    const val FIREBASE_CHECK_TOKEN_SERVICE_JOB_ID = 5
}

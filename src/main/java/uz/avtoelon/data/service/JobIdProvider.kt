/*
 * Fixed numeric job ids for the three Firebase services; each must stay distinct.
 */
package uz.avtoelon.data.service

object JobIdProvider {
    const val FIREBASE_TOKEN_SERVICE_JOB_ID = 1
    const val FIREBASE_SUBSCRIBE_SERVICE_JOB_ID = 2
    const val FIREBASE_CHECK_TOKEN_SERVICE_JOB_ID = 5
}

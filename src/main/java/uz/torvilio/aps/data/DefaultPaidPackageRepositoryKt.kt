@file:JvmName("DefaultPaidPackageRepositoryKt")

package uz.torvilio.aps.data

import kz.albevo.sdk.util.Logger

/**
 * Log tag for the repository; internal, so other files in this module can use it.
 */
internal val TAG = Logger.makeLogTag(DefaultPaidPackageRepository::class.java.simpleName)

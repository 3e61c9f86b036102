/*
 * Log tag derived from DefaultPersonalizationEventRepository's simple class name, visible across
 * the module.
 */
@file:JvmName("DefaultPersonalizationEventRepositoryKt")

package uz.torvilio.personalization.events.data

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag(DefaultPersonalizationEventRepository::class.java.simpleName)

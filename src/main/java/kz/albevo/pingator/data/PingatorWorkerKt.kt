/*
 * Holds the unique work names for the two modes and the input-data key for the repeat flag.
 */
package kz.albevo.pingator.data

internal const val REPEATING_PINGATOR_WORKER_ID = "repeating_pingator_worker"

internal const val UNIQUE_PINGATOR_WORKER_ID = "unique_pingator_worker"

internal const val IS_REPEATING_KEY = "is_repeating"

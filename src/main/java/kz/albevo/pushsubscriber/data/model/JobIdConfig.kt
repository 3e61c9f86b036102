/*
 * Groups the integer ids of the subscribe, refresh and check jobs.
 */
package kz.albevo.pushsubscriber.data.model

data class JobIdConfig(
    val subscribeJobId: Int,
    val refreshJobId: Int,
    val checkJobId: Int
)

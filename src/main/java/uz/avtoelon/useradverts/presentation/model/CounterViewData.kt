/*
 * Holds an optional counter list and an optional advert id, defaulting to null.
 */
package uz.avtoelon.useradverts.presentation.model

import kz.albevo.sdk.api.models.Counter

data class CounterViewData(
    val counters: List<Counter>?,
    val prolongAdvertId: Long? = null,
)

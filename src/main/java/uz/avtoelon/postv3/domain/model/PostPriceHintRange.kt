/*
 * Two Long lists, one per currency, each defaulting to an empty list when omitted.
 */
package uz.avtoelon.postv3.domain.model

data class PostPriceHintRange(
    val rangeInUzs: List<Long> = emptyList(),
    val rangeInUsd: List<Long> = emptyList(),
)

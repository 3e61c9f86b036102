/*
 * Carries mark, model, optional position, year and currency as plain strings.
 */
package uz.torvilio.postv3.domain.model

data class PostSimilarAdvertsData(
    val markId: String,
    val modelId: String,
    val positionId: String?,
    val year: String,
    val currency: String,
)

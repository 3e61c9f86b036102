/*
 * Holds mark, model, position, year and currency; only positionId may be null.
 */
package uz.avtoelon.postv3.domain.model

data class PostSimilarAdvertsData(
    val markId: String,
    val modelId: String,
    val positionId: String?,
    val year: String,
    val currency: String,
)

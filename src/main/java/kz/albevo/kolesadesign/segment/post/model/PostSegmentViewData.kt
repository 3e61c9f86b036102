/*
 * Holds one post segment's numeric id and its display text.
 */
package kz.albevo.kolesadesign.segment.post.model

data class PostSegmentViewData(
    val id: Int,
    val text: String
)

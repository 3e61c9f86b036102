/*
 * Pairs a title with its segments, defaulting to not required and an active index of -1.
 */
package kz.albevo.kolesadesign.segment.post.model

data class PostTitleWithSegmentsViewData(
    val title: CharSequence,
    val segments: List<PostSegmentViewData>,
    val isRequired: Boolean = false,
    val activeSegmentIndex: Int = -1
)

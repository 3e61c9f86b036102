/*
 * Pairs the segment items with the active index, which defaults to the first.
 */
package kz.albevo.kolesadesign.segment.model

data class SegmentViewData(
    val segments: List<SegmentViewItemData>,
    val activeSegmentIndex: Int = 0
)

/*
 * Holds the text of one segment; SegmentView builds one TextView from each.
 */
package kz.albevo.kolesadesign.segment.model

data class SegmentViewItemData(
    val text: String
)

/*
 * Carries the settings that InputWithSegmentView.setData applies; digit grouping and the
 * couldBeEmpty formatting flag both default to off.
 */
package kz.albevo.kolesadesign.input_with_segment.model

import kz.albevo.kolesadesign.segment.model.SegmentViewData

data class InputWithSegmentViewData(
    val title: String,
    val prefilledText: String,
    val hint: String,
    val inputType: Int,
    val segmentViewData: SegmentViewData,
    val maxSymbols: Int,
    val shouldDivideByGroups: Boolean = false,
    val couldBeEmpty: Boolean = false
)

package kz.albevo.kolesadesign.segment

fun interface OnSegmentSelectListener {
    /**
     * index is the position of the segment that became selected.
     */
    fun onSegmentSelect(index: Int)
}

/*
 * Maps the pager's current item to a segment on an indicator page. Items are grouped into pages of
 * segmentsCount, and the last page may hold only the remainder. After itemsCount is set,
 * calculateRemainderSegmentsCount must run before calculatePagesCount, which reads the remainder.
 * Selection then moves one segment per call, relative to the previously stored item, and crosses
 * to the next or previous page at a page edge.
 */
package kz.albevo.kolesadesign.view_pager_indicator

internal class LineIndicatorCalculating(val attributes: LineIndicatorAttributes) {

    var remainderSegmentsCount = 0
        private set
    var pagesCount = 0
        private set
    var currentItemIndex = 0
        private set
    var currentSegmentIndex = 0
        private set
    var currentPageIndex = 0
        private set

    var itemsCount = 0

    /**
     * Only direction counts: any position above the stored item is one step forward, and any other
     * position is one step back. With 5 segments, at segment 4 of page 0, moving to item 5 gives
     * segment 0 of page 1.
     */
    fun calculatePositions(position: Int) {
        if (shouldGoForward(position)) {
            if (shouldGoToNextPage()) {
                currentSegmentIndex = 0
                currentPageIndex++
            } else {
                currentSegmentIndex++
            }
        } else {
            if (shouldGoToPreviousPage()) {
                currentSegmentIndex = attributes.segmentsCount - 1
                currentPageIndex--
            } else {
                currentSegmentIndex--
            }
        }

        // Stored last so that the next call compares against this position.
        currentItemIndex = position
    }

    fun restoreCurrentItemIndex(value: Int) {
        currentItemIndex = value
    }

    fun restoreCurrentSegmentIndex(value: Int) {
        currentSegmentIndex = value
    }

    fun restoreCurrentPageIndex(value: Int) {
        currentPageIndex = value
    }

    /**
     * True only on a partly filled final page, where drawing shows just the remainder segments.
     */
    fun isLastAdditionalPage(): Boolean {
        return isLastPage() && existAdditionalPage()
    }

    /**
     * For 12 items and 5 segments the remainder is 2, so the pages count below becomes 12 / 5 + 1
     * = 3.
     */
    fun calculateRemainderSegmentsCount() {
        remainderSegmentsCount = itemsCount % attributes.segmentsCount
    }

    fun calculatePagesCount() {
        pagesCount = if (existRemainder()) {
            itemsCount / attributes.segmentsCount + 1
        } else {
            itemsCount / attributes.segmentsCount
        }
    }

    fun isLastSegmentInPage(segmentIndex: Int) = segmentIndex == attributes.segmentsCount - 1

    fun isFirstPage() = currentPageIndex == DEFAULT_PAGE_INDEX

    fun isLastPage() = currentPageIndex == pagesCount - 1

    fun isSelectedSegment(segmentIndex: Int) = segmentIndex == currentSegmentIndex

    fun isFirstSegmentInPage(segmentIndex: Int) = segmentIndex == DEFAULT_SEGMENT_INDEX

    private fun existRemainder() = remainderSegmentsCount != 0

    private fun existAdditionalPage() = existRemainder()

    private fun shouldGoForward(position: Int) = position > currentItemIndex

    private fun shouldGoToNextPage() = currentSegmentIndex == attributes.segmentsCount - 1

    private fun shouldGoToPreviousPage() = currentSegmentIndex == DEFAULT_SEGMENT_INDEX

    companion object {
        private const val DEFAULT_SEGMENT_INDEX = 0
        private const val DEFAULT_PAGE_INDEX = 0
    }
}

/*
 * Lists the price segments, each carrying an integer code from the private constants below.
 */
package uz.avtoelon.advert.details.presentation.model

enum class AveragePriceSegment(val value: Int) {
    Low(SEGMENT_FIRST),
    Great(SEGMENT_SECOND),
    Good(SEGMENT_THIRD),
    High(SEGMENT_FOURTH),
    /**
     * None's ordinal is 4, but its value is 0.
     */
    None(SEGMENT_NONE),
}

private const val SEGMENT_NONE = 0
private const val SEGMENT_FIRST = 1
private const val SEGMENT_SECOND = 2
private const val SEGMENT_THIRD = 3
private const val SEGMENT_FOURTH = 4

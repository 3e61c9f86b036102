/*
 * Maps a raw average-price segment number to an AveragePriceSegment by matching it against each
 * entry's value, in the order Low, Great, Good, High.
 */
package uz.avtoelon.advert.details.presentation.mapper

import uz.avtoelon.advert.details.presentation.model.AveragePriceSegment

class AveragePriceSegmentMapper {

    fun map(segmentValue: Int?): AveragePriceSegment {
        val verySmallSegment = AveragePriceSegment.Low.value
        val smallSegment = AveragePriceSegment.Great.value
        val mediumSegment = AveragePriceSegment.Good.value
        val biggestSegment = AveragePriceSegment.High.value

        // The first matching value wins; null or any unmatched number gives None.
        return when (segmentValue) {
            verySmallSegment -> AveragePriceSegment.Low
            smallSegment -> AveragePriceSegment.Great
            mediumSegment -> AveragePriceSegment.Good
            biggestSegment -> AveragePriceSegment.High
            else -> AveragePriceSegment.None
        }
    }
}

/*
 * Turns an edited price into two lists of suggested round prices, one for sum and one for dollars.
 * The price's digits are padded with trailing zeros up to the next allowed digit count for that
 * currency. That value, plus each tenfold multiple of it that stays below a per-currency ceiling,
 * forms the list. calculate runs this once per currency and wraps both lists in a
 * PostPriceHintRange.
 */
package uz.avtoelon.postv3.domain.pricehints

import uz.avtoelon.postv3.domain.model.PostPriceHintRange

internal class DefaultPriceHintsCreator : PriceHintsCreator {

    private val hintLengthsUZS = listOf(
        FIRST_HINT_LENGTH_UZS,
        SECOND_HINT_LENGTH_UZS,
        THIRD_HINT_LENGTH_UZS,
        FOURTH_HINT_LENGTH_UZS,
        FIFTH_HINT_LENGTH_UZS
    )

    private val hintLengthsUSD = listOf(
        FIRST_HINT_LENGTH_UZD,
        SECOND_HINT_LENGTH_UZD,
        THIRD_HINT_LENGTH_UZD,
        FOURTH_HINT_LENGTH_UZD
    )


    override fun calculate(editedPrice: Long) = PostPriceHintRange(
        calculateRangePricesUZS(editedPrice),
        calculateRangePricesUSD(editedPrice),
    )

    private fun calculateRangePricesUZS(editedPrice: Long) =
        calculateRangePrices(
            calculateFirstPrice(editedPrice, hintLengthsUZS),
            "99999999999".toLong()
        )

    private fun calculateRangePricesUSD(editedPrice: Long) =
        calculateRangePrices(
            calculateFirstPrice(editedPrice, hintLengthsUSD),
            "999999".toLong()
        )

    // Pads the price with zeros up to the first hint length that is longer than it.
    private fun calculateFirstPrice(editedPrice: Long, hintLengths: List<Int>): Long {
        val editedPriceLength = editedPrice.toString().length
        var price = editedPrice.toString()
        var condition = false

        // The condition flag makes only the first length longer than the price apply, so later,
        // longer lengths add no more zeros.
        hintLengths.forEach { hintLength ->
            if (!condition &&
                editedPriceLength < hintLength
            ) {
                // Example: 12345 padded to the sum lengths becomes 7 digits, 1234500, and padded
                // to the dollar lengths becomes 6 digits, 123450.
                for (i in 0 until hintLength - price.length) price += ZERO_VALUE
                condition = true
            }
        }

        // A price with as many digits as the last length, or more, gets ZERO and so an empty list.
        // A zero price pads to 0 and ends the same way.
        return if (editedPriceLength >= hintLengths.last()) ZERO
        else price.toLong()
    }

    private fun calculateRangePrices(firstPrice: Long, validationMaxPrice: Long): List<Long> {
        if (firstPrice == ZERO) return listOf()

        val range = mutableListOf(firstPrice)

        var price = firstPrice
        // Continuing the example, 1234500 grows to 12345000000, the last value below the 11-digit
        // ceiling, and the next multiple is dropped and ends the loop. The dollar value 123450
        // yields just itself.
        while (price < validationMaxPrice) {
            price *= TENS
            if (price < validationMaxPrice) range.add(price)
        }

        return range
    }
}

private const val FIRST_HINT_LENGTH_UZS = 7
private const val SECOND_HINT_LENGTH_UZS = 8
private const val THIRD_HINT_LENGTH_UZS = 9
private const val FOURTH_HINT_LENGTH_UZS = 10
private const val FIFTH_HINT_LENGTH_UZS = 11

private const val FIRST_HINT_LENGTH_UZD = 3
private const val SECOND_HINT_LENGTH_UZD = 4
private const val THIRD_HINT_LENGTH_UZD = 5
private const val FOURTH_HINT_LENGTH_UZD = 6

private const val ZERO_VALUE = "0"
private const val TENS = 10L
private const val ZERO = 0L

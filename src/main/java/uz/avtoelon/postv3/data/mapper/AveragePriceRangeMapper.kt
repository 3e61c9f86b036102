/*
 * Turns an average price range of USD and UZS price strings into items that hold the numeric value
 * and a display text. USD values get grouped digits and a dollar sign. UZS values are cut down to
 * whole millions and given a Russian or Uzbek suffix, chosen by the locale read once when the
 * mapper is built. Entries that fail to parse are logged and dropped.
 */
package uz.avtoelon.postv3.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Logger
import uz.avtoelon.postv3.data.model.AveragePriceRange
import uz.avtoelon.postv3.domain.model.PostPriceRange
import java.util.Locale

class AveragePriceRangeMapper {

    private val TAG = AveragePriceRangeMapper::class.java.canonicalName

    private val locale: Locale = LocaleHelper.getInstance().locale

    fun map(rangeResponse: AveragePriceRange?): PostPriceRange {
        return try {
            // A null range or a null list yields an empty item list for that currency.
            val usd = convertToListOfItemsOrEmptyList(rangeResponse?.rangeInUsd, "1")
            val uzs = convertToListOfItemsOrEmptyList(rangeResponse?.rangeInUzs, "2")
            PostPriceRange(uzs, usd)
        } catch (e: Exception) {
            Logger.e(TAG, e.message.toString())
            PostPriceRange()
        }
    }

    private fun convertToListOfItemsOrEmptyList(list: List<String>?, currency: String): List<PostPriceRange.Item> {
        return list?.mapNotNull { mapOrNull(it, currency) } ?: emptyList()
    }

    /**
     * A null or non-numeric price throws inside the try and is logged, and the item is then
     * skipped by mapNotNull.
     */
    private fun mapOrNull(price: String?, currency: String): PostPriceRange.Item? = try {
        PostPriceRange.Item(
            value = price!!.toLong(),
            text = geLocalizedText(price.toLong(), currency)
        )
    } catch (e: Exception) {
        Logger.e(TAG, e.message.toString())
        null
    }

    // Currency "1" is USD, anything else is formatted as UZS in millions
    private fun geLocalizedText(value: Long, currency: String): String {
        return if (currency == "1") {
            getTextForUsdCurrency(value)
        } else {
            getTextForUzsCurrency(
                value = value,
                suffixToAppend = if (locale == LocaleHelper.LOCALE_RU) SUM_SUFFIX_RU else SUM_SUFFIX_UZ,
            )
        }
    }

    /**
     * The %,d template takes its grouping separator from the default locale, so 1500 may show as
     * "1,500 $".
     */
    private fun getTextForUsdCurrency(value: Long) = "${getFormattedDecimal(value)} $"

    private fun getTextForUzsCurrency(value: Long, suffixToAppend: String) =
        getRoundedToMillions(value) + suffixToAppend

    private fun getFormattedDecimal(value: Long) = String.format(DECIMAL_FORMAT_TEMPLATE, value)

    /**
     * Integer division truncates toward zero, so 12_500_000 becomes 12, which gives "12 млн сум"
     * under the Russian locale.
     */
    private fun getRoundedToMillions(value: Long) =
        String.format(DECIMAL_FORMAT_TEMPLATE, value / UZS_DIVIDER)

}

private const val DECIMAL_FORMAT_TEMPLATE = "%,d"
private const val UZS_DIVIDER = 1_000_000
private const val SUM_SUFFIX_RU = " млн сум"
private const val SUM_SUFFIX_UZ = " mln so'm"

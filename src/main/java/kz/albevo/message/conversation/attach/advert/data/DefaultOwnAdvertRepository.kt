/*
 * Loads one page of the user's own adverts in the language of the current locale and turns each
 * one into display data with a formatted price. Any exception while reading the locale, calling
 * the service or mapping the result becomes a Response.Error, and errors from the service pass
 * through unchanged.
 */
package kz.albevo.message.conversation.attach.advert.data

import java.text.NumberFormat
import java.util.Locale
import kz.albevo.message.conversation.attach.advert.domain.OwnAdvertRepository
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.message.extension.asNewResponse
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response

private const val USD_SIGN = "$"

internal class DefaultOwnAdvertRepository(
    private val apiService: OwnAdvertApiService,
    private val localeRepository: LocaleRepository,
    private val exceptionFactory: ApiErrorExceptionFactory,
    /** Shown after local prices; without it only the amount is shown. */
    private val currency: String?
) : OwnAdvertRepository {

    override fun getOwnAdverts(offset: Int, limit: Int): Response<Pair<List<OwnAdvertData>, Int>, Exception> =
        try {
            val locale = localeRepository.readLocale()
            when (val response = apiService.getOwnAdverts(locale.language, limit, offset).execute().asNewResponse(exceptionFactory)) {
                is Response.Error -> response
                is Response.Success -> {
                    val adverts = response.result.adverts.orEmpty().mapNotNull { it.toOwnAdvertData(locale) }
                    // When the server sends no total, the count of mapped adverts on this page is
                    // used.
                    Response.Success(adverts to (response.result.total ?: adverts.size))
                }
            }
        } catch (e: Exception) {
            Response.Error(e)
        }

    private fun ApiOwnAdvert.toOwnAdvertData(locale: Locale): OwnAdvertData? {
        // Adverts without an id are dropped; a missing category becomes 0.
        val id = id ?: return null
        return OwnAdvertData(id, title.orEmpty(), formatPrice(price, locale), photoPath, categoryId ?: 0)
    }

    private fun formatPrice(price: ApiOwnAdvertPrice?, locale: Locale): String {
        val format = NumberFormat.getIntegerInstance(locale)
        val local = price?.local
        val usd = price?.usd
        // The local price wins over the dollar one. Local 150000 gives the amount with the
        // locale's grouping, followed by the currency when one is set; dollars 300 give "300 $";
        // no price gives an empty string.
        return when {
            local != null -> listOfNotNull(format.format(local), currency).joinToString(" ")
            usd != null -> "${format.format(usd)} $USD_SIGN"
            else -> ""
        }
    }
}

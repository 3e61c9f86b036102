package kz.albevo.message.conversations.domain

import java.text.ParseException
import java.util.Calendar
import java.util.Date
import kz.albevo.message.domain.TimeLabelProvider
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

/**
 * Today shows the time, this year the day and month, older dates the full short date, all in the
 * app's language. A missing or unreadable date gives an empty label.
 */
class ConversationsTimeLabelProvider(
    private val localeRepository: LocaleRepository
) : TimeLabelProvider {

    override fun getTimeLabel(date: String?): String {
        val parsedDate = try {
            Utils.formatDate(date, "iso_8601")
        } catch (exception: ParseException) {
            null
        } ?: return ""
        val locale = localeRepository.readLocale()
        val format = when {
            isSameDay(parsedDate) -> "HH:mm"
            isSameYear(parsedDate) -> "d MMM"
            else -> "dd.MM.yy"
        }
        return Utils.formatDate(parsedDate, format, locale, null)
    }

    private fun isSameDay(date: Date): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        return isSameYear(date) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }

    private fun isSameYear(date: Date): Boolean =
        Calendar.getInstance().get(Calendar.YEAR) == Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
}

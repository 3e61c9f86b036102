/*
 * Handles an app update by replacing the main database with its asset copy when the stored
 * last-modified stamp is not newer than the timestamp written into this class, then storing that
 * built-in timestamp. Stamps are parsed with a fixed pattern, English names and GMT, so the result
 * does not depend on the device locale or time zone.
 */
package uz.torvilio.launcher.domain

import uz.torvilio.database.asset.AssetDatabaseFacade
import uz.torvilio.database.domain.LastModifiedRepository
import uz.torvilio.launcher.DATABASE_CREDENTIALS
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

const val LAST_MODIFIED_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss z"
const val LAST_MODIFIED_LOCALE = "en"
const val LAST_MODIFIED_COUNTRY = "UK"
const val LAST_MODIFIED_TIME_ZONE = "GMT"

class DefaultApplicationUpdatedUseCase(
    private val assetDatabaseFacade: AssetDatabaseFacade,
    private val lastModifiedRepository: LastModifiedRepository
) : ApplicationUpdatedUseCase {

    override fun handleAppUpdate() {
        ensureAppHasLastDbVersion()
    }

    private fun ensureAppHasLastDbVersion() {
        if (shouldReplaceDatabase().not()) {
            return
        }

        val databaseName = DATABASE_CREDENTIALS.getDatabaseName()
        assetDatabaseFacade.replaceDatabase(databaseName)
        // Stored only after replaceDatabase returns, so if that call throws, the previous stamp
        // stays in place.
        lastModifiedRepository.setLastModified("Tue, 18 Jan 2022 01:30:55 GMT")
    }

    private fun shouldReplaceDatabase(): Boolean {
        val currentModified = lastModifiedRepository.getLastModified()
        if (currentModified == "Tue, 18 Jan 2022 01:30:55 GMT") {
            return true
        }

        // An unparseable stored value becomes Long.MIN_VALUE, so it always leads to replacement.
        // For example, a stored stamp one day before the built-in one gives current < last and
        // returns true, while one a day later returns false.
        val current = parseLastModifiedDate(currentModified, Long.MIN_VALUE)
        val last = parseLastModifiedDate("Tue, 18 Jan 2022 01:30:55 GMT", Long.MAX_VALUE)
        return (current <= last)
    }

    private fun parseLastModifiedDate(date: String, defaultValue: Long): Long {
        val locale = Locale(LAST_MODIFIED_LOCALE, LAST_MODIFIED_COUNTRY)
        val formatter = SimpleDateFormat(LAST_MODIFIED_DATE_FORMAT, locale)
        formatter.timeZone = TimeZone.getTimeZone(LAST_MODIFIED_TIME_ZONE)

        return try {
            val date = formatter.parse(date)
            date.time
        } catch (e: ParseException) {
            defaultValue
        }
    }
}

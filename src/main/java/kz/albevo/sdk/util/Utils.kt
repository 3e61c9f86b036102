/*
 * Static helpers usable from Java as well as Kotlin, covering dates, lenient number and boolean
 * conversion, Bundle, Map and Parcel conversion, and starting activities. Each date call builds
 * its own SimpleDateFormat. The one piece of shared state is timeZone, which every date call uses
 * when it is given no zone id, so setTimezone affects all later calls. Activity starts report a
 * missing handler as false instead of throwing.
 */
package kz.albevo.sdk.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.fasterxml.jackson.databind.JsonNode
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Conversions and formats shared by the SDK and the app. Dates are read and written in the zone
 * set by setTimezone; the format "iso_8601" stands for the ISO 8601 date-time.
 */
object Utils {

    private const val ISO_8601 = "iso_8601"
    /**
     * Parsing tries these in order, so text without fractional seconds matches the first and text
     * with milliseconds falls through to the second. Formatting always uses the first, so output
     * never has milliseconds.
     */
    private val ISO_8601_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

    /**
     * Starts as the device zone; volatile so a setTimezone on one thread is seen by date calls on
     * others.
     */
    @Volatile
    private var timeZone: TimeZone = TimeZone.getDefault()

    @JvmStatic
    fun setTimezone(timeZoneId: String) {
        // An id that TimeZone does not recognise yields GMT rather than an error.
        timeZone = TimeZone.getTimeZone(timeZoneId)
    }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * Also treats a missing node, as returned by JsonNode.path for an absent field, as null.
     */
    @JvmStatic
    fun isNull(node: JsonNode?): Boolean = node == null || node.isNull || node.isMissingNode

    /**
     * Locale.US keeps month names and digits fixed whatever the device language.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatDate(date: String?, format: String): Date? = formatDate(date, format, Locale.US)

    @JvmStatic
    @Throws(ParseException::class)
    fun formatDate(date: String?, format: String, locale: Locale): Date? =
        formatDate(date, format, locale, null)

    /**
     * Parses [date]; text that does not match the format raises ParseException.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatDate(date: String?, format: String, locale: Locale, timeZoneId: String?): Date? {
        if (date == null) return null
        // "iso_8601" expands to two candidate patterns; any other format is used as the single
        // pattern.
        val patterns = if (format == ISO_8601) ISO_8601_PATTERNS else arrayOf(format)
        var error: ParseException? = null
        // The first pattern that parses wins. When all fail, the last ParseException is rethrown.
        // patterns is never empty, so error is set by the time the loop ends.
        for (pattern in patterns) {
            try {
                return dateFormat(pattern, locale, timeZoneId).parse(date)
            } catch (e: ParseException) {
                error = e
            }
        }
        throw error!!
    }

    @JvmStatic
    fun formatDate(date: Date, format: String): String = formatDate(date, format, Locale.US)

    @JvmStatic
    fun formatDate(date: Date, format: String, locale: Locale): String = formatDate(date, format, locale, null)

    @JvmStatic
    fun formatDate(date: Date, format: String, locale: Locale, timeZoneId: String?): String {
        val pattern = if (format == ISO_8601) ISO_8601_PATTERNS[0] else format
        return dateFormat(pattern, locale, timeZoneId).format(date)
    }

    /**
     * A fresh SimpleDateFormat per call means no instance of that non-thread-safe class is shared
     * between threads.
     */
    private fun dateFormat(pattern: String, locale: Locale, timeZoneId: String?) =
        SimpleDateFormat(pattern, locale).apply {
            // Inside apply, plain timeZone would mean the SimpleDateFormat's own property, so
            // this@Utils reaches the object's configured zone.
            timeZone = if (timeZoneId == null) this@Utils.timeZone else TimeZone.getTimeZone(timeZoneId)
        }

    @JvmStatic
    fun convertToInt(value: Any?, defaultValue: Int): Int = convertToInt(value, defaultValue as Int?)!!

    /**
     * Strings are trimmed and tried as integers, then as decimals truncated toward zero: " 42 "
     * gives 42, "3.9" gives 3 and "abc" gives the default. A true Boolean gives 1.
     */
    @JvmStatic
    fun convertToInt(value: Any?, defaultValue: Int?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.toInt() ?: defaultValue
        is Boolean -> if (value) 1 else 0
        else -> defaultValue
    }

    @JvmStatic
    fun convertToLong(value: Any?, defaultValue: Long): Long = when (value) {
        is Number -> value.toLong()
        is String -> value.trim().toLongOrNull() ?: value.trim().toDoubleOrNull()?.toLong() ?: defaultValue
        is Boolean -> if (value) 1L else 0L
        else -> defaultValue
    }

    /**
     * Unlike the Int and Long variants, a Boolean is not converted and yields the default.
     */
    @JvmStatic
    fun convertToDouble(value: Any?, defaultValue: Double?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull() ?: defaultValue
        else -> defaultValue
    }

    /**
     * A number is truncated before the zero test, so 0.5 gives false. Strings are matched
     * case-insensitively after trimming: "TRUE" and " 1 " give true, while "yes" gives the
     * default.
     */
    @JvmStatic
    fun convertToBool(value: Any?, defaultValue: Boolean): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> when (value.trim().lowercase(Locale.US)) {
            "true", "1" -> true
            "false", "0" -> false
            else -> defaultValue
        }
        else -> defaultValue
    }

    @JvmStatic
    fun convertToBase64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /**
     * 1234567 gives "1 234 567".
     */
    @JvmStatic
    fun formatDecimalSpace(value: Long): String {
        // US symbols fix the digits and minus sign. Only the grouping separator is swapped, so
        // -1234 gives "-1 234".
        val symbols = DecimalFormatSymbols(Locale.US).apply { groupingSeparator = ' ' }
        return DecimalFormat("#,###", symbols).format(value)
    }

    @JvmStatic
    fun formatDecimalSpace(value: Int): String = formatDecimalSpace(value.toLong())

    /**
     * A bundle of the map's values; nested maps become nested bundles.
     */
    @JvmStatic
    fun makeBundleFromMap(map: Map<String, *>?): Bundle {
        val bundle = Bundle()
        // A null map gives an empty bundle.
        map?.forEach { (key, value) ->
            when (value) {
                // Branch order matters. A Bundle is also Parcelable, and common lists and maps are
                // also Serializable, so Bundle is tested before Parcelable and List and Map before
                // Serializable. Lists are copied into an ArrayList so the stored value is
                // Serializable. Nested map keys become strings through toString. A null value is
                // stored as a null string.
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is Map<*, *> -> bundle.putBundle(key, makeBundleFromMap(value.mapKeys { it.key.toString() }))
                is Parcelable -> bundle.putParcelable(key, value)
                is List<*> -> bundle.putSerializable(key, ArrayList(value))
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    @JvmStatic
    fun mapFrom(bundle: Bundle?): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        bundle?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            // Nested bundles become nested maps, so a map passed through makeBundleFromMap comes
            // back with maps where it had maps.
            map[key] = if (value is Bundle) mapFrom(value) else value
        }
        return map
    }

    /**
     * Reads a map written by [writeMap].
     */
    @JvmStatic
    fun mapFrom(parcel: Parcel): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        @Suppress("DEPRECATION")
        parcel.readMap(map, Utils::class.java.classLoader)
        return map
    }

    @JvmStatic
    fun writeMap(parcel: Parcel, map: Map<String, *>?) {
        // A null map is written as empty, so mapFrom(parcel) then returns an empty map rather than
        // null.
        parcel.writeMap(map ?: emptyMap<String, Any?>())
    }

    @JvmStatic
    fun isAppInstalled(packageName: String, packageManager: PackageManager): Boolean = try {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Opens the dialer with [phone]; false when no application takes it.
     */
    @JvmStatic
    fun startPhoneIntent(context: Context, phone: String): Boolean =
        startActivity(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    /**
     * Opens [link] in the application [packageName], or in any that takes it when that one is
     * missing.
     */
    @JvmStatic
    fun openLinkInExactApplication(context: Context, packageName: String, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The copy carries the package restriction, so the fallback intent can still go to any app
        // that handles the link.
        if (!startActivity(context, Intent(intent).setPackage(packageName))) {
            startActivity(context, intent)
        }
    }

    private fun startActivity(context: Context, intent: Intent): Boolean {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // flag is added to the caller's intent object itself.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

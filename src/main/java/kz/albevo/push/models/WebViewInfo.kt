/*
 * Holds the data for opening a web view and makes it Parcelable. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package kz.albevo.push.models

import android.os.Parcel
import android.os.Parcelable
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag("WebViewInfo")

/**
 * Модель с данными для открытия веб-вью
 *
 * [url] - ссылка на веб-страницу
 * [needsAuth] - нужна ли авторизация
 * [analyticsEventName] - имя события для замера аналитики
 */
data class WebViewInfo(
    val url: String,
    val needsAuth: Boolean,
    val serviceName: String = "",
    val analyticsEventName: String?
) : Parcelable {

    // Reads fields in writeToParcel's order. A null url or serviceName becomes an empty string,
    // while analyticsEventName may stay null.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The Boolean is stored as one byte (1 or 0) because the constructor reads it back as a
        // byte.
        parcel.writeByte(if (needsAuth) 1 else 0)
        parcel.writeString(serviceName)
        parcel.writeString(analyticsEventName)
    }

    override fun describeContents(): Int {
        return 0
    }

    // True only when url parses as a URL and converts to a URI. For example, "example.com" has no
    // scheme, so it throws and yields false.
    fun isValidUrl(): Boolean {
        return try {
            val result = URL(url).toURI() != null
            result
        } catch (error: Exception) {
            // Только неожиданные ошибки попадают в лог
            if (!(error is URISyntaxException || error is MalformedURLException))
                Logger.w(TAG, "Url not valid $url", error)
            false
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebViewInfo> {
            override fun createFromParcel(source: Parcel) =
                WebViewInfo(source)


            override fun newArray(size: Int): Array<WebViewInfo?> =
                arrayOfNulls(size)


        }
    }
}

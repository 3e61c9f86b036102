/*
 * Reads path segments and decoded query parameters from java.net.URI, drops one parameter from an
 * android.net.Uri, and normalizes query delimiters; name and value lookups reparse the raw query
 * on every call.
 */
package kz.albevo.sdk.util.extension

import android.net.Uri
import java.net.URI
import java.net.URLDecoder

import kz.albevo.sdk.util.Logger

fun URI.pathSegments(): List<String> = path?.split(SLASH)?.filter { it.isNotBlank() } ?: mutableListOf()

/**
 * Splits the raw query on '&' and each pair at its first '=', so values may contain '='. Pairs
 * with no key or no '=' are dropped, and a later duplicate key overwrites an earlier one. A pair
 * that fails UTF-8 decoding is stored undecoded. For example, "a=1&b=x%20y&a=2" gives a=2 and b="x
 * y".
 */
fun URI.queryParameters(): Map<String, String> {
    val parameters = HashMap<String, String>()
    (rawQuery?.split(AND_URI) ?: mutableListOf()).forEach {
        if (it.isNotBlank()) {
            val pos = it.indexOf(EQUALS_URI)
            if (pos > 0) {
                val paramKey = it.substring(0, pos)
                val paramValue = it.substring(pos + 1)
                try{
                    parameters[URLDecoder.decode(paramKey, ENCODING_URI)] = URLDecoder.decode( paramValue, ENCODING_URI)
                } catch (e:Exception){
                    Logger.e(TAG, "Can't decode parameter: $it")
                    parameters[paramKey] = paramValue
                }

            }
        }
    }
    return parameters
}

fun URI.getQueryParameter(key: String): String? {
    return queryParameters()[key]
}

fun URI.queryParameterNames(): MutableSet<String> {
    val names = mutableSetOf<String>()
    queryParameters().forEach {
        names.add(it.key)
    }
    return names
}

fun URI?.isNullOrEmpty() = this == null || this.path.isNullOrBlank()

/**
 * Rebuilds the query without key; each remaining name keeps only its first value, since
 * Uri.getQueryParameter returns the first occurrence.
 */
fun Uri.removeParameter(key: String): Uri {
    val params = this.queryParameterNames
    val newUri = this.buildUpon().clearQuery()
    params.forEach {
        if (it != key) {
            newUri.appendQueryParameter(it, this.getQueryParameter(it))
        }
    }
    return newUri.build()
}

fun URI.normalizeDelimiters(): URI = toString()
    .replace(QUESTION_MARK_URI, AND_URI)
    .replaceFirst(AND_URI, QUESTION_MARK_URI)
    .toURISafely()

private val TAG = Logger.makeLogTag("URIExtension")
private const val EQUALS_URI = "="
private const val AND_URI = '&'
private const val SLASH = "/"
private const val QUESTION_MARK_URI = '?'
private const val ENCODING_URI = "UTF-8"

fun URI.isEmpty() = toString().isEmpty()

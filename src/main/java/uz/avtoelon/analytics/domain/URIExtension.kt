/*
 * Parses a URI's query string into a map of decoded parameter names and values. When a key
 * repeats, the last occurrence wins.
 */
package uz.avtoelon.analytics.domain

import java.net.URI
import java.net.URLDecoder

private const val AND_URI = "&"
private const val EQUALS_URI = "="
private const val ENCODING_URI = "UTF-8"

fun URI.getQueryParameters(): Map<String, String> {
    val queryPairs: MutableMap<String, String> = HashMap()
    // The raw, still-encoded query is split first, so an escaped "&" or "=" inside a value does
    // not break a pair. A URI with no query gives an empty map.
    val pairs = rawQuery?.split(AND_URI) ?: ArrayList()
    for (pair in pairs) {
        if (pair.isNullOrBlank()) continue
        val idx = pair.indexOf(EQUALS_URI)
        // Pairs with no "=" or an empty name are skipped: in "a=1&b&=2" only a=1 is kept.
        if (idx <= 0) continue
        queryPairs[URLDecoder.decode(pair.substring(0, idx), ENCODING_URI)] =
            URLDecoder.decode(pair.substring(idx + 1), ENCODING_URI)
    }
    return queryPairs
}

/*
 * Parses a URI's raw query into a decoded key-to-value map, splitting on "&" and then on the first
 * "=" in each pair.
 */
package uz.torvilio.analytics.domain

import java.net.URI
import java.net.URLDecoder

private const val AND_URI = "&"

private const val EQUALS_URI = "="

private const val ENCODING_URI = "UTF-8"

fun URI.getQueryParameters(): Map<String, String> {
  val queryPairs = HashMap<String, String>()
  val query = this.rawQuery
  val pairs = query?.split(AND_URI) ?: emptyList()
  for (pair in pairs) {
    if (pair.isBlank()) {
      continue
    }
    val idx = pair.indexOf(EQUALS_URI)
    // Pairs with no "=" or with an empty key, such as "flag" or "=x", are skipped; "a=b=c" yields
    // a -> "b=c".
    if (idx <= 0) {
      continue
    }

    val key = URLDecoder.decode(pair.substring(0, idx), ENCODING_URI)
    val value = URLDecoder.decode(pair.substring(idx + 1), ENCODING_URI)
    // A repeated key keeps its last value.
    queryPairs[key] = value
  }
  return queryPairs
}

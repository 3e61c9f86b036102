/*
 * Sealed type whose implementers expose a popularity that may be null.
 */
package kz.albevo.sdk.api.models

sealed interface PopularHtmlValue {
    val popularity: Int?
}

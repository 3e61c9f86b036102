/*
 * Sealed type pairing a nullable Uz string with a non-null default string.
 */
package kz.albevo.sdk.api.models

sealed interface LocalizedHtmlValue {
    val valueUz: String?
    val defaultValue: String
}

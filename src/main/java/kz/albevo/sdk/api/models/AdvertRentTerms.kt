/*
 * Exposes rent terms as string-keyed number maps together with a Boolean flag.
 */
package kz.albevo.sdk.api.models

interface AdvertRentTerms {

    val rentTerms: List<Map<String, Number>>
    val isRentTerms: Boolean
}

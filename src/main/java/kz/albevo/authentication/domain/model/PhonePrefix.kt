/*
 * Either the Default singleton or a Custom wrapper around a prefix string.
 */
package kz.albevo.authentication.domain.model

sealed class PhonePrefix {
    object Default : PhonePrefix()

    data class Custom(val prefix: String) : PhonePrefix()
}

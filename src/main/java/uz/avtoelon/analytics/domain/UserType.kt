/*
 * Defines the two user roles, each carrying the string value used for analytics.
 */
package uz.avtoelon.analytics.domain

sealed class UserType(val value: String) {

    object BUYER : UserType("buyer")
    object SELLER : UserType("seller")
}

/*
 * Closed set of two user types, each carrying its analytics text value.
 */
package uz.torvilio.analytics.domain

sealed class UserType(val value: String) {
  object SELLER : UserType(value = "seller")
  object BUYER : UserType(value = "buyer")
}

/*
 * Declares a file-private constant for a zero balance.
 */
package uz.torvilio.data.mapper

private const val ZERO_BALANCE = 0

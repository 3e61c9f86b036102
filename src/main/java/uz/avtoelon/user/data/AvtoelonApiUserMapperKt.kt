/*
 * Holds the fallback balance used when the API balance cannot be read.
 */
package uz.avtoelon.user.data

internal const val ZERO_BALANCE_VALUE: Long = 0

/*
 * Default balance used when a user's balance cannot be read as a whole number.
 */
package uz.avtoelon.data.mapper

internal const val ZERO_BALANCE = 0

/*
 * Stored time that marks a key as never fetched.
 */
package uz.avtoelon.database.cache

internal const val NEVER_FETCHED_VALUE = -1L

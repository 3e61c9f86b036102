package kz.albevo.sdk.util

/**
 * Turns one model into another.
 */
interface Mapper<in T, out R> {
    fun map(value: T): R
}

package kz.albevo.sdk.util.domain.global.application

/**
 * Values kept by key; null when nothing was written under the key.
 */
interface Storage<T> {
    fun read(key: String): T?
    fun write(key: String, value: T?)
}

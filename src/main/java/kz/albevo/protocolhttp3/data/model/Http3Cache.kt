package kz.albevo.protocolhttp3.data.model

/**
 * Settings for an HTTP/3 cache; maxSizeInByte defaults to DEFAULT_CACHE_SIZE widened to Long.
 */
data class Http3Cache(
    /**
     * Required. How to store data.
     */
    val location: Location,
    /**
     * Optional (for [Memory] value). Pass path to directory where data will be stored.
     */
    val storagePath: String = DEFAULT_PATH,
    /**
     * Optional. Pass max size of cache.
     */
    val maxSizeInByte: Long = DEFAULT_CACHE_SIZE.toLong()
) {
    enum class Location{
        Memory,
        Disk
    }
}

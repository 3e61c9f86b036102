package kz.albevo.sdk.imageload

/**
 * Stage of an image load reported to an ImageLoadProgressListener.
 */
enum class ImageLoadStatus {
    Started, Downloading, LoadedFromNetwork, LoadedFromCache, Failed
}

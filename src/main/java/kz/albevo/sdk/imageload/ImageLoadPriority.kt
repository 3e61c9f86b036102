/*
 * Four load priorities for ImageLoaderRequest.priority, declared Immediate through Low.
 */
package kz.albevo.sdk.imageload

enum class ImageLoadPriority {
    Immediate, High, Normal, Low
}

/*
 * Processes an image described by ImageParams and reports the result through a callback.
 */
package uz.avtoelon.post.photo.imageprocessor

import uz.avtoelon.post.photo.model.ImageParams

interface ImageProcessor {
    fun processImage(imageParams: ImageParams, callback: ImageProcessorCallback)
}

/*
 * Receives the file path once a compressor has saved the image.
 */
package uz.avtoelon.post.photo.imagecompressor

interface ImageCompressorCallback {
    fun onResult(filepath: String)
}

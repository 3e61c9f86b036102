/*
 * Receives the file path of an image once it has been written.
 */
package uz.torvilio.post.photo.imagecompressor

interface ImageCompressorCallback {

    fun onResult(filepath: String)
}

package kz.albevo.message.domain

import java.io.File

/**
 * Makes smaller copies of images before they are sent.
 */
interface ConversationImageCompressor {

    /**
     * A compressed copy of the image at [inputImagePath] (a file path or content URI), or null
     * when it cannot be read.
     */
    fun getCompressedImageFile(inputImagePath: String): File?

    fun removeCompressedFiles()
}

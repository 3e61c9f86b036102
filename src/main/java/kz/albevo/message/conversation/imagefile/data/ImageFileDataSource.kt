/*
 * Creates an image file. @Throws declares IOException for Java callers.
 */
package kz.albevo.message.conversation.imagefile.data

import java.io.File
import java.io.IOException

interface ImageFileDataSource {

    @Throws(IOException::class)
    fun createTempImageFile(): File
}

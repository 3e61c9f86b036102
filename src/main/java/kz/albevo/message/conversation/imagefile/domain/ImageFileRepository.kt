package kz.albevo.message.conversation.imagefile.domain

import java.io.File
import kz.albevo.network.model.Response

/**
 * Files that the camera writes a photo into before it is sent.
 */
interface ImageFileRepository {

    /**
     * A new empty file, or the exception that stopped its creation.
     */
    fun getTempImageFile(): Response<File>
}

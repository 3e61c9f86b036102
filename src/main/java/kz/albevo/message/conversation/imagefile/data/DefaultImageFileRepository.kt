/*
 * Wraps the data source's file creation in a Response. Any exception thrown, not only IOException,
 * becomes the error case instead of escaping.
 */
package kz.albevo.message.conversation.imagefile.data

import java.io.File
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import kz.albevo.network.model.Response

internal class DefaultImageFileRepository(
    private val imageFileDataSource: ImageFileDataSource
) : ImageFileRepository {

    override fun getTempImageFile(): Response<File> = try {
        Response(imageFileDataSource.createTempImageFile())
    } catch (e: Exception) {
        Response(e)
    }
}

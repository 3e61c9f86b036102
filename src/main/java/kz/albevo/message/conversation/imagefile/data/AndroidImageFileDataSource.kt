package kz.albevo.message.conversation.imagefile.data

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Photos go to the app's own "photos" files directory (external when mounted), one file per
 * capture, named by time.
 */
internal class AndroidImageFileDataSource(private val context: Context) : ImageFileDataSource {

    @Throws(IOException::class)
    override fun createTempImageFile(): File {
        val directory = context.getExternalFilesDir(PHOTOS_DIRECTORY) ?: File(context.filesDir, PHOTOS_DIRECTORY)
        if (!directory.exists() && !directory.mkdirs()) throw IOException("Can't create $directory")
        return File.createTempFile("${System.currentTimeMillis()}-", ".jpg", directory)
    }

    private companion object {
        const val PHOTOS_DIRECTORY = "photos"
    }
}

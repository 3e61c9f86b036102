/*
 * Queries MediaStore's external images for the id and bucket name only, sorted by date added
 * descending, and maps each cursor row to a Photo of content URI and album name.
 */
package kz.albevo.photopickerv2.data

import android.content.ContentUris
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import kz.albevo.photopickerv2.domain.model.Photo

/**
 * The device's photos from MediaStore, newest first; each photo's album is its folder.
 */
internal class PhotoLocalDataSource(private val context: Context) {

    fun getPhotos(): List<Photo> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        val photos = mutableListOf<Photo>()
        // A null cursor leaves the list empty, and use closes the cursor even if reading throws.
        context.contentResolver.query(collection, projection, null, null, sortOrder)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                // The URI is the collection URI with the row id appended; a null bucket name
                // becomes an empty string.
                photos += Photo(uri.toString(), cursor.getString(albumColumn).orEmpty())
            }
        }
        return photos
    }

    fun isExternalStorageAvailable(): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}

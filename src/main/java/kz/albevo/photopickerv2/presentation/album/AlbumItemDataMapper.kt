/*
 * Builds the album list from photos. It puts a synthetic recent album first, covering every photo,
 * and then adds one entry per distinct album name.
 */
package kz.albevo.photopickerv2.presentation.album

import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.sdk.util.domain.global.application.ResourceManager

private const val FIRST_ALBUM_INDEX = 0

/**
 * This mapper is needed for getting albums data list from photos
 */

class AlbumItemDataMapper(private val resourceManager: ResourceManager) {

    /**
     * The count is formatted into the leading %s, so the resource text follows the number after a
     * space.
     */
    private val countFormat: String =
        "%s " + resourceManager.getString(R.string.fragment_photo_picker_albums_count)

    fun map(value: List<Photo>): List<AlbumItemData> {
        // This early return also protects the first() calls below, which would throw on an empty
        // list.
        if (value.isEmpty()) {
            return emptyList()
        }

        // groupBy keeps albums in order of first appearance and keeps photo order within each
        // group.
        val albumPhotos = value.groupBy { it.album }
        val albums = mutableListOf<AlbumItemData>().apply { add(getRecentAlbum(value)) }

        // Ids start after the recent album's 0. For example, albums A, B, A give recent id 0 with
        // count 3, A id 1 with count 2, and B id 2 with count 1.
        var currentIndex = albums.size
        albumPhotos.forEach { (albumName, photos) ->
            val item = AlbumItemData(
                id = currentIndex++,
                name = albumName,
                count = String.format(countFormat, photos.size.toString()),
                imageUrl = photos.first().url
            )


            albums.add(item)
        }

        return albums
    }

    /**
     * The cover is the first photo of the whole list, and the count is the total number of photos.
     */
    private fun getRecentAlbum(allPhotos: List<Photo>): AlbumItemData = AlbumItemData(
        id = FIRST_ALBUM_INDEX,
        name = resourceManager.getString(R.string.fragment_photo_picker_recent),
        count = String.format(countFormat, allPhotos.size),
        imageUrl = allPhotos.first().url
    )
}

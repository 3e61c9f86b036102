/*
 * Creates a PhotoListFragment and stores the optional album in its arguments under
 * PHOTO_PICKER_ALBUM_KEY. If no album is given, the key holds null and the fragment shows the full
 * photo list.
 */
package kz.albevo.photopickerv2.presentation.photolist

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData

internal const val PHOTO_PICKER_ALBUM_KEY = "photo_picker_album"

internal class PhotoListRouter {

    fun createFragment(
            album: AlbumItemData? = null
    ): Fragment {
        return PhotoListFragment().apply {
            arguments = bundleOf(
                    PHOTO_PICKER_ALBUM_KEY to album
            )
        }
    }
}

/*
 * Feeds a ViewPager2 with one fragment per PhotoPickerTabType entry, building each through a
 * router injected from Koin. Every position from 0 to entries.size - 1 must equal some entry's
 * tabId, because any position that matches no tab id throws IllegalArgumentException.
 */
package kz.albevo.photopickerv2.presentation.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import kz.albevo.photopickerv2.presentation.album.AlbumTabRouter
import kz.albevo.photopickerv2.presentation.model.PhotoPickerTabType
import kz.albevo.photopickerv2.presentation.photolist.PhotoListRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PhotoPickerFragmentsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle), KoinComponent {

    /**
     * Both routers are resolved lazily through KoinComponent, on the first createFragment call
     * that needs them.
     */
    private val photoListRouter by inject<PhotoListRouter>()
    private val albumTabRouter by inject<AlbumTabRouter>()

    override fun getItemCount() =
        PhotoPickerTabType.entries.size

    override fun createFragment(position: Int): Fragment =
        when (position) {
            PhotoPickerTabType.PHOTO_LIST_TAB.tabId -> photoListRouter.createFragment()
            PhotoPickerTabType.ALBUM_TAB.tabId -> albumTabRouter.createFragment()
            else -> throw IllegalArgumentException("$position is not defined")
        }
}

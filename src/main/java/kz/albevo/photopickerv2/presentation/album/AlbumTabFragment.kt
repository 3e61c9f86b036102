/*
 * Shows the albums as a three-column grid inside PhotoPickerTabsFragment. It takes its live data
 * and controller from that parent and feeds each emitted album list into its adapter.
 */
package kz.albevo.photopickerv2.presentation.album

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.adapter.PhotoPickerItemDecoration
import kz.albevo.photopickerv2.presentation.album.adapter.AlbumTabAdapter
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerTabsFragment
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.getViewById

private const val SPAN_COUNT = 3

class AlbumTabFragment : Fragment(R.layout.fragment_album_tab) {

    /**
     * Casting throws if the fragment is hosted by any other parent.
     */
    private val liveDataProvider by lazy { (parentFragment as PhotoPickerTabsFragment).liveDataProvider }
    private val controller: PhotoPickerContract.Controller by lazy { (parentFragment as PhotoPickerTabsFragment).controller }
    private val recyclerView by getViewById<RecyclerView>(R.id.fragment_album_tab_list)

    /**
     * Stays null until initAlbumList runs, and handleAlbums drops lists that arrive before then.
     */
    private var adapter: AlbumTabAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must exist before observing starts, or the first emitted list would be
        // dropped.
        initAlbumList()
        observeLiveData()
    }

    private fun initAlbumList() {
        // The parent's controller must also implement AlbumAdapterController, or this cast throws.
        adapter = AlbumTabAdapter(ImageLoadManager.with(this), controller as PhotoPickerContract.AlbumAdapterController)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)

        val paddingSmall = requireContext().resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_4x)
        val paddingLarge = requireContext().resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_6x)
        recyclerView.addItemDecoration(PhotoPickerItemDecoration(paddingSmall, paddingLarge))
    }

    private fun observeLiveData() {
        // Using viewLifecycleOwner ties the observation to the view, so it ends when the view is
        // destroyed.
        liveDataProvider.albums.observeNonNull(viewLifecycleOwner, ::handleAlbums)
    }

    @VisibleForTesting
    internal fun handleAlbums(items: List<AlbumItemData>) {
        adapter?.submitList(items)
    }

}

/*
 * Shows a three-column photo grid, either for the whole picker or for one album, depending on
 * whether an album was passed in its arguments. It takes its controller and live data from the
 * parent PhotoPickerTabsFragment, so the casts fail if it is hosted anywhere else. onViewCreated
 * builds the views before attaching observers, and onResume asks the controller to load. The
 * observed list state then drives the progress view, the adapter and an error toast. In album mode
 * it also observes toolbar state and a one-shot navigation event, and pops the parent's back stack
 * on back press or BackFromList.
 */
package kz.albevo.photopickerv2.presentation.photolist

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.adapter.PhotoPickerAdapter
import kz.albevo.photopickerv2.presentation.adapter.PhotoPickerItemDecoration
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerNavigation
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerTabsFragment
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.getViewById
import kz.albevo.sdk.util.extension.registerOnFragmentBackPressed
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * Column count passed to the GridLayoutManager.
 */
private const val SPAN_COUNT = 3

internal class PhotoListFragment : Fragment(R.layout.fragment_photo_list) {

    private lateinit var adapter: PhotoPickerAdapter
    private lateinit var photoRecyclerView: RecyclerView
    private lateinit var progressView: View
    private val toolbarView by getViewById<ToolbarView>(R.id.fragment_photo_list_toolbar)
    /**
     * Lazy, so parentFragment is read only on first use, which is after the fragment is attached.
     */
    private val liveDataProvider: PhotoPickerContract.LiveDataProvider by lazy {
        (parentFragment as PhotoPickerTabsFragment).liveDataProvider
    }

    /**
     * This is the same parent object as liveDataProvider, and initPhotoList also casts it to
     * AdapterController, so it must implement both contracts.
     */
    private val controller: PhotoPickerContract.Controller by lazy {
        (parentFragment as PhotoPickerTabsFragment).controller
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must exist before observing, because every state handler touches progressView,
        // adapter or toolbarView.
        initViews(view)
        observeLiveData()
        if (isAlbum()) {
            // The back handler is registered only for an album, and it removes this list from the
            // parent's fragment manager.
            registerOnFragmentBackPressed {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //Загружаем фото, если список пуст или открыт альбом
        if (adapter.isEmpty() || isAlbum()) {
            // The album is null for the full list, so the controller learns which source to load
            // from this argument.
            controller.onStart(getAlbum())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Gives the controller a chance to save its own state together with the fragment's.
        controller.onSaveInstanceState()
    }

    private fun initViews(view: View) {
        initPhotoList(view)
        progressView = view.findViewById(R.id.fragment_photo_list_progress)
    }

    private fun initPhotoList(view: View) {
        photoRecyclerView = view.findViewById(R.id.fragment_photo_list_recycler_view)
        adapter = PhotoPickerAdapter(
            ImageLoadManager.with(this),
            controller as PhotoPickerContract.AdapterController
        )
        // All three margins are negative design dimensions, so the grid reaches beyond its usual
        // bounds.
        photoRecyclerView.setMargin(
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_2x_negative),
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_2x_negative),
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_1x_negative)
        )
        photoRecyclerView.adapter = adapter
        photoRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        val itemOffset = requireContext().resources
            .getDimensionPixelSize(R.dimen.item_photo_picker_v3_offset)
        // The same offset is used on both axes, so gaps are even horizontally and vertically.
        photoRecyclerView.addItemDecoration(PhotoPickerItemDecoration(itemOffset, itemOffset))
        // With no animator, submitted list changes appear without item animations.
        photoRecyclerView.itemAnimator = null
    }

    private fun observeLiveData() {
        if (isAlbum()) {
            // Album mode listens to the album-specific streams, while the full list listens only
            // to photoListState.
            liveDataProvider.albumPhotoList.observe(viewLifecycleOwner) {
                handlePhotoListState(it)
            }
            liveDataProvider.albumToolbarUiState.observeNonNull(viewLifecycleOwner) {
                handleToolbarUiState(it)
            }
            // observeOnce means a navigation event is handled a single time.
            liveDataProvider.navigation.observeOnce(viewLifecycleOwner) {
                handleNavigation(it)
            }
        } else {
            liveDataProvider.photoListState.observe(viewLifecycleOwner) {
                handlePhotoListState(it)
            }
        }
    }

    private fun handlePhotoListState(state: PhotoPickerListState) {
        // Loading only shows the spinner, while both other states hide it.
        when (state) {
            is PhotoPickerListState.Loading -> {
                progressView.show()
            }
            is PhotoPickerListState.PhotoList -> {
                progressView.gone()
                adapter.submitList(state.photos)
            }
            is PhotoPickerListState.Error -> {
                progressView.gone()
                // Every Error state shows the permission-denied message, whatever the cause.
                Toast.makeText(
                        requireContext(),
                        R.string.fragment_photo_picker_permission_denied,
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }

    private fun handleToolbarUiState(state: ToolbarUiState) {
        toolbarView.setContent(state)
        toolbarView.show()
    }

    private fun handleNavigation(navigation: PhotoPickerNavigation) {
        // Other navigation values are ignored here.
        if (navigation is PhotoPickerNavigation.BackFromList) {
            parentFragmentManager.popBackStack()
        }
    }

    private fun getAlbum(): AlbumItemData? {
        // Returns null when there are no arguments or when the router stored a null album.
        return arguments?.getParcelable(PHOTO_PICKER_ALBUM_KEY)
    }

    private fun isAlbum(): Boolean {
        // Album mode depends only on the arguments, so it stays the same across recreation.
        return getAlbum() != null
    }
}

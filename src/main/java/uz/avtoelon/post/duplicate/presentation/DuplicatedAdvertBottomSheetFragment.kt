/*
 * Shows a bottom sheet about an existing advert that looks like the one being posted, and carries
 * out the user's choice. onViewCreated binds the views, wires the three buttons to
 * DuplicatedAdvertViewModel, and subscribes to its similar-advert, progress and navigation
 * streams, then calls onStarted. The view model decides what happens. The fragment only renders
 * each DuplicatedAdvert and acts on each DuplicatedAdvertNavigation it receives. Continuing the
 * current post is reported through duplicatedAdvertDialogListener, which the host has to assign
 * after creating the sheet.
 */
package uz.avtoelon.post.duplicate.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.main.MainRouter
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.post.duplicate.DuplicatedAdvertDialogListener
import uz.avtoelon.post.duplicate.presentation.model.DuplicatedAdvert
import uz.avtoelon.post.duplicate.presentation.model.DuplicatedAdvertNavigation
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.avtoelon.util.AppUtils

const val DUPLICATED_ADVERT_DIALOG_TAG = "duplicated_advert_dialog_tag"
private const val POST_DUPLICATED_ADVERT_DIALOG_SOURCE = "post_duplicated_advert_dialog"

class DuplicatedAdvertBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment() {

    /**
     * This is a plain field, so it is not restored when the system recreates the fragment, and it
     * stays null until the host sets it again. While it is null, choosing to continue the current
     * post only dismisses the sheet.
     */
    var duplicatedAdvertDialogListener: DuplicatedAdvertDialogListener? = null

    private lateinit var loadingView: View

    private lateinit var advertPhotoImageView: ImageView

    /**
     * Koin resolves these lazily on first access, and the view model is scoped to this fragment.
     */
    private val resourceManager: ResourceManager by inject()
    private val duplicatedAdvertViewModel: DuplicatedAdvertViewModel by viewModel()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val mainRouter: MainRouter by inject()

    /**
     * These are bound in initViews. Reading any of them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var advertTitleTextView: TextView
    private lateinit var advertPriceTextView: TextView
    private lateinit var advertDescriptionTitleTextView: TextView
    private lateinit var advertDescriptionContainer: View
    private lateinit var editAdvertButton: Button
    private lateinit var cabinetButton: Button
    private lateinit var currentPostAdvertButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the bottom-sheet theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_duplicated_advert_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews has to come first because the click listeners and LiveData handlers below
        // write to the lateinit views. onStarted is called only after all observers are attached.
        initViews(view)
        initListeners()
        observeViewModel(duplicatedAdvertViewModel)
        duplicatedAdvertViewModel.onStarted()
    }

    private fun initViews(view: View) = with(view) {
        loadingView = findViewById(R.id.fragment_duplicated_advert_bottom_sheet_loading_view)

        advertPhotoImageView =
            findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_photo)

        advertTitleTextView = findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_title)
        advertPriceTextView = findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_price)
        advertDescriptionTitleTextView =
            findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_description_title)
        advertDescriptionContainer =
            findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_desc_container)
        editAdvertButton = findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_edit_button)
        cabinetButton = findViewById(R.id.fragment_duplicated_advert_bottom_sheet_cabinet_button)
        currentPostAdvertButton =
            findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_post_button)
    }

    // Keeps the sheet expanded: any other state is switched back to expanded
    private fun getBottomSheetCallback(behavior: BottomSheetBehavior<FrameLayout>): BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Returning early when the sheet is already expanded avoids setting the same state
                // again from inside the callback.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) return
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

    /**
     * No button navigates by itself. Each one only informs the view model, and its answer comes
     * back through navigationLiveData into handleNavigation.
     */
    private fun initListeners() {
        editAdvertButton.setOnClickListener {
            duplicatedAdvertViewModel.onEditAdvertClicked()
        }
        cabinetButton.setOnClickListener {
            duplicatedAdvertViewModel.onCabinetClicked()
        }
        currentPostAdvertButton.setOnClickListener {
            duplicatedAdvertViewModel.onCurrentPostAdvertClicked()
        }
    }

    private fun observeViewModel(model: DuplicatedAdvertViewModel) = with(model) {
        // These subscriptions use viewLifecycleOwner, so they end with the view and are made again
        // on the next onViewCreated.
        similarAdvertLiveData.observeNonNull(viewLifecycleOwner, ::handleSimilarAdvert)
        progressLiveData.observeOnce(viewLifecycleOwner, ::handleProgress)
        navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
    }

    /**
     * A single flag controls three widgets. With isLiveAdvert true, the description block and edit
     * button are shown and the cabinet button is hidden. With false, the description block is
     * gone, the edit button is hidden and the cabinet button is shown.
     */
    private fun handleSimilarAdvert(duplicatedAdvert: DuplicatedAdvert) {
        advertTitleTextView.text = duplicatedAdvert.builder.getTitle(requireContext())
        advertPriceTextView.text = getPrice(duplicatedAdvert.builder.advertisement)
        advertDescriptionTitleTextView.text = duplicatedAdvert.descriptionTitle
        setAdvertDescContainerVisibility(duplicatedAdvert.isLiveAdvert)
        setEditButtonVisibility(duplicatedAdvert.isLiveAdvert)
        setCabinetButtonVisibility(duplicatedAdvert.isLiveAdvert)
        loadPhoto(duplicatedAdvert.photoPath)
    }

    private fun handleProgress(isShow: Boolean) {
        if (isShow) loadingView.show()
        else loadingView.gone()
    }

    /**
     * The when is exhaustive over the three navigation types. Adding a new
     * DuplicatedAdvertNavigation subtype means adding a branch here.
     */
    private fun handleNavigation(navigation: DuplicatedAdvertNavigation) =
        when (navigation) {
            is DuplicatedAdvertNavigation.OpenEditAdvert -> handleOpenEditAdvert(navigation.similarAdvert)
            is DuplicatedAdvertNavigation.OpenCabinet -> handleOpenMain()
            is DuplicatedAdvertNavigation.CloseDialog -> handleContinueCurrentPost()
        }

    /**
     * This opens the edit screen for the similar advert, then finishes the host activity, which
     * ends the post in progress.
     */
    private fun handleOpenEditAdvert(similarAdvert: Advertisement) {
        startActivity(
            advertCreateRouter.intentForEdit(
                context = requireActivity(),
                advert = similarAdvert,
                source = "post_duplicated_advert_dialog"
            )
        )
        handleCloseCurrentPost()
    }

    private fun handleOpenMain() {
        // This starts the main screen on the Profile tab, but it leaves the sheet and the host
        // activity open.
        startActivity(mainRouter.createIntent(bottomTabScreen = Profile()))
    }

    private fun handleCloseCurrentPost() {
        requireActivity().finish()
    }

    private fun handleCloseDialog() {
        dismiss()
    }

    private fun handleContinueCurrentPost() {
        // The listener is called before the sheet is dismissed. Continuing the current post is the
        // only path here that keeps the host activity running and closes the sheet.
        duplicatedAdvertDialogListener?.onCurrentPostAdvertClicked()
        handleCloseDialog()
    }

    private fun setAdvertDescContainerVisibility(isShow: Boolean) {
        if (isShow) advertDescriptionContainer.show()
        else advertDescriptionContainer.gone()
    }

    private fun setEditButtonVisibility(isLiveAdvert: Boolean) {
        if (isLiveAdvert) editAdvertButton.show() else editAdvertButton.hide()
    }

    private fun setCabinetButtonVisibility(isLiveAdvert: Boolean) {
        // This is the inverse of the edit button: the cabinet link appears only for an advert that
        // is not live.
        if (isLiveAdvert) cabinetButton.hide() else cabinetButton.show()
    }

    private fun getPrice(advert: Advertisement): String {
        // The currency is read from AppSettings on each call, so every render uses the current
        // setting.
        return AppUtils.getPriceWithSymbol(advert, AppSettings.getCurrency(), resourceManager)
    }

    private fun loadPhoto(photoPath: String?) {
        // A null or empty path sets the no-photo drawable directly and skips the image loader.
        if (photoPath.isNullOrEmpty()) {
            advertPhotoImageView.setImageResource(R.drawable.ic_no_photo_cars)

        } else {
            // The same no-photo drawable serves as both the placeholder and the error fallback, so
            // a failed load looks the same as a missing photo.
            ImageLoadManager.with(this)
                .load(photoPath)
                .placeholder(R.drawable.ic_no_photo_cars)
                .errorResource(R.drawable.ic_no_photo_cars)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .roundCorners(resources.getDimension(kz.albevo.kolesadesign.R.dimen.corner_radius_3x))
                .into(advertPhotoImageView)
        }
    }
}

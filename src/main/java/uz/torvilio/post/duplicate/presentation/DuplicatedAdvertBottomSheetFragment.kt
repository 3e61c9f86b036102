/*
 * Shows a bottom sheet about an existing advert that is similar to the one being posted, and lets
 * the user edit that advert, open the main screen, or keep posting. onViewCreated binds the views,
 * sends button clicks to DuplicatedAdvertViewModel, subscribes to its LiveData and only then calls
 * onStarted, so observers are in place before the view model emits. Clicks only notify the view
 * model. It answers through the navigation LiveData, which handleNavigation turns into starting an
 * activity, finishing the host activity, or notifying duplicatedAdvertDialogListener and
 * dismissing. The isLiveAdvert flag of each DuplicatedAdvert decides which of the description
 * block, edit button and cabinet button are visible.
 */
package uz.torvilio.post.duplicate.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import uz.torvilio.AppSettings
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.hide
import uz.torvilio.extensions.show
import uz.torvilio.main.MainRouter
import uz.torvilio.post.create.AdvertCreateRouter
import uz.torvilio.post.duplicate.DuplicatedAdvertDialogListener
import uz.torvilio.post.duplicate.presentation.model.DuplicatedAdvert
import uz.torvilio.post.duplicate.presentation.model.DuplicatedAdvertNavigation
import uz.torvilio.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.torvilio.util.AppUtils

/**
 * BottomSheetDialog диалоговое окно при попытке опубликовать дубликат объявления
 * - Изменить
 * - Перейти в кабинет
 * - Продолжить публикацию
 *
 * После перехода к редактированию закрывает экран публикации нового объявления
 */
class DuplicatedAdvertBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment() {

    /**
     * Set from outside and read only when the view model asks to continue the current post; if it
     * is null, the dialog is just dismissed.
     */
    var duplicatedAdvertDialogListener: DuplicatedAdvertDialogListener? = null

    private val resourceManager by inject<ResourceManager>()
    /**
     * Obtained through Koin's viewModel delegate, so the instance is kept in this fragment's
     * ViewModelStore rather than recreated with the view.
     */
    private val duplicatedAdvertViewModel by viewModel<DuplicatedAdvertViewModel>()
    private val advertCreateRouter by inject<AdvertCreateRouter>()
    private val mainRouter by inject<MainRouter>()

    /**
     * This and the other lateinit views are assigned in initViews; reading them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingView: View

    private lateinit var advertPhotoImageView: ImageView

    private lateinit var advertTitleTextView: TextView
    private lateinit var advertPriceTextView: TextView
    private lateinit var advertDescriptionTitleTextView: TextView
    private lateinit var advertDescriptionContainer: View

    private lateinit var editAdvertButton: Button
    private lateinit var cabinetButton: Button
    private lateinit var currentPostAdvertButton: Button

    /**
     * setStyle is called here because DialogFragment applies the style only if it is set before
     * the dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * attachToRoot is false because the dialog framework adds the returned view to its own
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_duplicated_advert_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        initListeners()
        // Observers are registered before onStarted so that the first emitted values reach this
        // view.
        observeViewModel(duplicatedAdvertViewModel)

        duplicatedAdvertViewModel.onStarted()
    }

    /**
     * Any state other than STATE_EXPANDED, such as collapsed or dragging, is pushed back to
     * expanded, which keeps the sheet open at full height; the expanded case returns early so the
     * state is not set again from inside its own callback.
     */
    private fun getBottomSheetCallback(behavior: BottomSheetBehavior<FrameLayout>) = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> return
                else -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Required by the abstract callback; slide progress is ignored.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private fun initViews(view: View) {
        loadingView = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_loading_view)

        advertPhotoImageView = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_photo)
        advertTitleTextView = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_title)
        advertPriceTextView = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_price)
        advertDescriptionTitleTextView = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_description_title)
        advertDescriptionContainer = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_desc_container)

        editAdvertButton = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_edit_button)
        cabinetButton = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_cabinet_button)
        currentPostAdvertButton = view.findViewById(R.id.fragment_duplicated_advert_bottom_sheet_advert_post_button)
    }

    /**
     * Buttons hold no logic of their own; each one only reports the click so the view model
     * decides the navigation.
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

    /**
     * Subscriptions use viewLifecycleOwner, so they end with the view and are not duplicated when
     * the view is recreated while the fragment lives on.
     */
    private fun observeViewModel(viewModel: DuplicatedAdvertViewModel) {
        with(viewModel) {
            observe(getSimilarAdvertLiveData(), viewLifecycleOwner) { duplicatedAdvert ->
                handleSimilarAdvert(duplicatedAdvert)
            }
            observeOnce(getProgressLiveData(), viewLifecycleOwner) { isShow ->
                handleProgress(isShow)
            }
            observeOnce(getNavigationLiveData(), viewLifecycleOwner) { navigation ->
                handleNavigation(navigation)
            }
        }
    }

    /**
     * The builder supplies both the title and the Advertisement used for the price, while the
     * description title comes straight from the model.
     */
    private fun handleSimilarAdvert(duplicatedAdvert: DuplicatedAdvert) {
        advertTitleTextView.text = duplicatedAdvert.builder.getTitle(requireContext())
        advertPriceTextView.text = getPrice(duplicatedAdvert.builder.getAdvertisement())
        advertDescriptionTitleTextView.text = duplicatedAdvert.descriptionTitle

        // With isLiveAdvert true, the description and edit button are shown and the cabinet button
        // is hidden; with false, the description is gone, edit is hidden and cabinet is shown, so
        // exactly one of the two action buttons is visible.
        setAdvertDescContainerVisibility(duplicatedAdvert.isLiveAdvert)
        setEditButtonVisibility(duplicatedAdvert.isLiveAdvert)
        setCabinetButtonVisibility(duplicatedAdvert.isLiveAdvert)

        loadPhoto(duplicatedAdvert.photoPath)
    }

    private fun handleProgress(isShow: Boolean) {
        if (isShow) show(loadingView) else gone(loadingView)
    }

    private fun handleNavigation(navigation: DuplicatedAdvertNavigation) {
        when (navigation) {
            is DuplicatedAdvertNavigation.OpenEditAdvert -> handleOpenEditAdvert(navigation.similarAdvert)
            is DuplicatedAdvertNavigation.OpenCabinet -> handleOpenMain()
            is DuplicatedAdvertNavigation.CloseDialog -> handleContinueCurrentPost()
        }
    }

    private fun handleOpenEditAdvert(similarAdvert: Advertisement) {
        // The screenName tag passes this dialog to the editor as the screen the edit was opened
        // from.
        val intent = advertCreateRouter.intentForEdit(
                requireActivity(),
                similarAdvert,
                screenName = "post_duplicated_advert_dialog"
        )
        startActivity(intent)
        // The host activity is finished after startActivity, so the editor is launched while that
        // activity is still alive.
        handleCloseCurrentPost()
    }

    private fun handleOpenMain() {
        // Unlike the edit path, the host activity is not finished and the dialog is not dismissed
        // here.
        startActivity(mainRouter.createIntent(true))
    }

    private fun handleCloseCurrentPost() {
        requireActivity().finish()
    }

    private fun handleCloseDialog() {
        dismiss()
    }

    private fun handleContinueCurrentPost() {
        // The listener is told before dismiss, while the fragment is still attached to its host.
        duplicatedAdvertDialogListener?.onCurrentPostAdvertClicked()
        handleCloseDialog()
    }

    private fun setAdvertDescContainerVisibility(isShow: Boolean) {
        if (isShow) show(advertDescriptionContainer) else gone(advertDescriptionContainer)
    }

    private fun setEditButtonVisibility(isLiveAdvert: Boolean) {
        if (isLiveAdvert) show(editAdvertButton) else hide(editAdvertButton)
    }

    private fun setCabinetButtonVisibility(isLiveAdvert: Boolean) {
        if (isLiveAdvert) hide(cabinetButton) else show(cabinetButton)
    }

    private fun getPrice(advert: Advertisement): String {
        // The currency is read from AppSettings on each call, so the price follows the current
        // setting.
        return AppUtils.getPriceWithSymbol(advert, AppSettings.getCurrency(), resourceManager)
    }

    private fun loadPhoto(photoPath: String?) {
        // A null or empty path sets the placeholder directly and skips the loader; otherwise the
        // same drawable serves as the loading placeholder and the error fallback, and the photo is
        // center-cropped with corners rounded by the list photo radius.
        if (photoPath.isNullOrEmpty()) {
            advertPhotoImageView.setImageResource(R.drawable.ic_no_photo_cars)
        } else {
            ImageLoadManager.with(this)
                    .load(photoPath)
                    .placeholder(R.drawable.ic_no_photo_cars)
                    .errorResource(R.drawable.ic_no_photo_cars)
                    .scale(ImageView.ScaleType.CENTER_CROP)
                    .roundCorners(resources.getDimensionPixelSize(R.dimen.layout_advert_item_list_photos_corner_radius))
                    .into(advertPhotoImageView)
        }
    }

}

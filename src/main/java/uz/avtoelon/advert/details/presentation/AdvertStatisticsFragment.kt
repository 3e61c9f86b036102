/*
 * Shows a summary of one advertisement passed in the fragment arguments. The summary is a preview
 * card with title, description, region, price and first photo, plus an id line, an isTorg marker
 * and an edit button. onCreate reads the arguments into an AdvertisementBuilder and a
 * Counter.Status, and each bind method returns early when the one it needs is missing. The edit
 * button only calls AdvertStatisticsViewModel; the fragment reacts to the navigation event it
 * posts by opening the create router's edit screen as a draft. Authentication failures open a
 * login dialog, and a saved-state flag brings it back after recreation.
 */
package uz.avtoelon.advert.details.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AdvertStatisticsNavigation
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

/**
 * Relies on BaseFragment for handleException, onAuthentication and showDialogSafe, which it
 * overrides or calls below.
 */
class AdvertStatisticsFragment : BaseFragment() {

    /**
     * Posted on TorvilioBus after a successful restore and carries the service key and service name.
     */
    class OnAdvertRestoreAction(val serviceName: String, val screenName: String)

    /**
     * Injected lazily through Koin, so the instance is resolved on first use rather than at
     * construction.
     */
    private val resourceManager: ResourceManager by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val authRouter: AuthRouter by inject()

    /**
     * Koin-provided ViewModel, so the edit click and its navigation event go through the same
     * instance as long as this fragment's ViewModel store lives.
     */
    private val advertStatisticsViewModel: AdvertStatisticsViewModel by viewModel()

    private lateinit var idTextView: TextView
    private lateinit var editButton: Button
    private lateinit var torgTextView: TextView

    private lateinit var previewHolder: View
    private lateinit var priceView: TextView
    private lateinit var modelView: TextView
    private lateinit var descrView: TextView
    private lateinit var addressView: TextView
    private lateinit var imageView: ImageView

    /**
     * Stays null until onCreate runs; every method that reads it checks for null first.
     */
    private var builder: AdvertisementBuilder? = null

    /**
     * Null when the status argument is absent or not a Counter.Status, because of the safe cast in
     * onCreate; setEditAdvertView then leaves the button untouched.
     */
    private var status: Counter.Status? = null

    /**
     * Holds the last dialog from showAuthDialog so onSaveInstanceState can tell whether it is
     * still on screen.
     */
    private var authDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without arguments.
        builder =
            AdvertisementBuilder.newInstance(requireArguments().getParcelable<Advertisement>(ADVERTISEMENT_EXTRA))
        status = requireArguments().getSerializable(STATUS_EXTRA) as? Counter.Status
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advert_statistics, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound first because the listeners and setters below write to the lateinit
        // fields.
        initViews(view)
        initListeners()
        observeViewModel(advertStatisticsViewModel)

        setPreview()
        setEditAdvertView()
        setTorgView()
        setIdView()

        // The ViewModel is told whether the advert is a draft, which depends on the status read in
        // onCreate.
        advertStatisticsViewModel.onStart(isDraftAdvert())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a visible dialog is recorded; a dismissed or never-shown dialog leaves the key
        // absent, and absent reads back as false.
        if (authDialog != null && authDialog!!.isShowing) {
            outState.putBoolean(AUTH_DIALOG_KEY, true)
        }
    }

    override fun onViewStateRestored(state: Bundle?) {
        super.onViewStateRestored(state)

        // A null bundle means a fresh start rather than recreation, so there is no dialog to
        // restore.
        if (state == null) {
            return
        }

        val isAuthDialogShowing = state.getBoolean(AUTH_DIALOG_KEY, false)
        if (!isAuthDialogShowing) {
            return
        }

        // Recreates the login dialog that was showing before the configuration change or process
        // restore.
        showAuthDialog()
    }

    override fun handleException(exception: Throwable, requestCode: Int) {
        super.handleException(exception, requestCode)

        // Re-enables the edit button after any error reported to this fragment, so the user can
        // retry.
        setActionButtonStates(isEnabled = true)
    }

    override fun onAuthentication(authException: AuthenticationException, requestCode: Int) {
        // Authentication failures skip the generic error handling and prompt for login instead.
        Logger.e(TAG, authException.localizedMessage)
        showAuthDialog()
    }

    private fun initViews(view: View) {
        idTextView = view.findViewById(R.id.fragment_advert_statistics_id)

        torgTextView = view.findViewById(R.id.item_advert_statistics_preview_text_view_torg)
        editButton = view.findViewById(R.id.fragment_advert_statistics_edit_advert_button)

        previewHolder = view.findViewById(R.id.item_advert_statistics_preview_relative_holder)
        priceView = view.findViewById(R.id.item_advert_statistics_preview_text_view_price)
        modelView = view.findViewById(R.id.item_advert_statistics_preview_text_view_model)
        descrView = view.findViewById(R.id.item_advert_statistics_preview_text_view_description)
        addressView = view.findViewById(R.id.item_advert_statistics_preview_text_view_address)
        imageView = view.findViewById(R.id.item_advert_statistics_preview_image_view)
    }

    private fun initListeners() {
        editButton.setOnClickListener {
            // The click does not navigate directly; the ViewModel decides and posts an event on
            // navigationLiveData.
            advertStatisticsViewModel.onDraftEditClicked(REFERER_CABINET_ADVERT_CONTROL)
        }
    }

    private fun observeViewModel(advertStatisticsViewModel: AdvertStatisticsViewModel) {
        val navigationLiveData = advertStatisticsViewModel.navigationLiveData
        // The observer is tied to viewLifecycleOwner. The non-null assertion throws if a null
        // navigation value is ever delivered.
        navigationLiveData.observeOnce(viewLifecycleOwner) { navigation ->
            handleNavigationLiveData(navigation!!)
        }
    }

    private fun handleNavigationLiveData(navigation: AdvertStatisticsNavigation) {
        // Only OpenDraftEditAdvert is handled; any other navigation type is ignored here.
        if (navigation is AdvertStatisticsNavigation.OpenDraftEditAdvert) {
            handleOpenDraftEditAdvert()
        }
    }

    private fun handleOpenDraftEditAdvert() {
        if (builder == null) {
            return
        }

        val intent = advertCreateRouter.intentForEdit(
            requireContext(),
            builder!!.advertisement,
            isDraft = true,
            source = REFERER_CABINET_ADVERT_CONTROL
        )

        // Started for a result with request code EDIT_ADVERTISEMENT_DRAFT_CALL (1).
        startActivityForResult(intent, EDIT_ADVERTISEMENT_DRAFT_CALL)
    }

    private fun setPreview() {
        if (builder == null) {
            return
        }

        // findViewById also matches the view's own id, so this call returns previewHolder itself
        // and makes it visible.
        previewHolder.findViewById<View>(R.id.item_advert_statistics_preview_relative_holder).show()

        modelView.text = builder!!.getTitle(context)
        descrView.text = builder!!.getInListDescription(context)
        addressView.text = builder!!.region

        bindPrice(builder!!)
        bindPhoto(builder!!)
    }

    private fun bindPrice(advertisementBuilder: AdvertisementBuilder) {
        val currency: String = AppSettings.getCurrency()
        val isPriceAvailable: Boolean =
            AppUtils.isAdvertisementPriceAvailable(advertisementBuilder.advertisement)

        // When the price is unavailable the view is removed from layout with gone, not just made
        // invisible.
        if (isPriceAvailable) {
            priceView.show()
            priceView.text = AppUtils.getRoundedPriceWithSymbol(
                advertisementBuilder.advertisement,
                currency,
                resourceManager
            )
        } else {
            priceView.gone()
        }
    }

    private fun bindPhoto(advertisementBuilder: AdvertisementBuilder) {
        val photos = advertisementBuilder.advertisement.photos
        // Covers both a null and an empty photo list with the placeholder drawable.
        if (photos.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.ic_no_photo)
            return
        }

        // Only the first photo is shown; a failed load falls back to the same placeholder.
        ImageLoadManager.with(this)
            .load(getPhotoPath(photos.first()))
            .resize(imageView.width, imageView.height)
            .errorResource(R.drawable.ic_no_photo)
            .into(imageView)
    }

    // Requests the 800x600 variant instead of the full-size photo
    private fun getPhotoPath(photo: Photo): String {
        // A null or empty path yields an empty string, which is passed on to the image loader as
        // is.
        if (photo.path.isNullOrEmpty()) {
            return ""
        }

        var path: String = photo.path!!
        // For example "car-full.jpg" becomes "car-800x600.jpg"; replace changes every occurrence,
        // and paths without "-full." pass through unchanged.
        if (path.contains(FULL_SIZE_PHOTO)) {
            path = path.replace(FULL_SIZE_PHOTO, FORMATTED_SIZE_PHOTO)
        }

        return path
    }

    private fun setEditAdvertView() {
        if (builder == null || status == null) {
            return
        }

        val advertisement = builder!!.advertisement
        // The button is hidden only when all three hold. Example: a LIVE advert is always shown; a
        // non-LIVE advert is shown only with status DRAFT or LIMIT_PAY.
        if (advertisement.storageId != Storage.LIVE &&
            status!!.statusName != Advertisement.StatusName.DRAFT &&
            status!!.statusName != Advertisement.StatusName.LIMIT_PAY) {
            editButton.gone()
        } else {
            editButton.show()
            // When shown, the button always gets the edit-and-moderate label, whatever the layout
            // default.
            editButton.setText(R.string.fragment_advert_statistics_edit_and_moder_text)
        }
    }

    private fun showAuthDialog() {
        // The positive button signs out before opening the login screen, so the login starts from
        // a signed-out state.
        authDialog = showDialogSafe(
            R.string.error,
            R.string.fragment_my_adverts_authentication_error,
            R.string.fragment_list_advert_login,
            DialogInterface.OnClickListener { _, _ ->
                signOut()
                startActivity(
                    authRouter.createIntent(
                        requireContext(),
                        AUTH_REFERER_ADVERT_DETAIL,
                        true
                    )
                )
            },
            0,
            null,
            false
        ) as Dialog
    }

    private fun setActionButtonStates(isEnabled: Boolean) {
        // Skips the update when the fragment is not attached to its activity.
        if (!isAdded) {
            return
        }

        editButton.isEnabled = isEnabled
    }

    private fun setTorgView() {
        if (builder == null) {
            return
        }

        val isTorg = builder!!.advertisement.isTorg
        if (isTorg) {
            torgTextView.show()
        } else {
            torgTextView.hide()
        }
    }

    private fun setIdView() {
        // Without a builder the id line keeps its layout text.
        val advertisement = builder?.advertisement ?: return

        // The format string receives the lower-cased storage name and the advert id, in that
        // order.
        val formattedId: String = getString(R.string.fragment_advert_statistics_id_format,
            advertisement.storageId.nameLowerCased(), advertisement.id)

        idTextView.setText(formattedId)
    }

    private fun isDraftAdvert(): Boolean {
        // A null status counts as not a draft.
        return status?.statusName === Advertisement.StatusName.DRAFT
    }

}

/**
 * Log tag used by onAuthentication.
 */
private val TAG: String = AdvertStatisticsFragment::class.java.simpleName

/**
 * The argument keys that onCreate reads the advertisement and the status from.
 */
private const val ADVERTISEMENT_EXTRA = "advertisement"
private const val STATUS_EXTRA = "status"

/**
 * Both markers include the hyphen and trailing dot, so only the size segment before the file
 * extension is matched.
 */
private const val FULL_SIZE_PHOTO = "-full."
private const val FORMATTED_SIZE_PHOTO = "-800x600."

/**
 * Saved-state flag recording that the login dialog was on screen.
 */
private const val AUTH_DIALOG_KEY = "auth_dialog_key"

/**
 * Passed both to the ViewModel on edit click and to the edit router as its source.
 */
private const val REFERER_CABINET_ADVERT_CONTROL = "cabinet_advert_control"
private const val AUTH_REFERER_ADVERT_DETAIL = "advert_detail"

private const val EDIT_ADVERTISEMENT_DRAFT_CALL = 1

private const val CABINET_CURRENT_SCREEN = "cabinet_advert_control"

private const val EMPTY_PATH = ""

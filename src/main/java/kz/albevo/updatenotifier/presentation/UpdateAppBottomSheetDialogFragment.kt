/*
 * Bottom sheet that shows the update offer. Its views are looked up once in onViewCreated and
 * their clicks are passed to UpdateAppBottomSheetViewModel. Three LiveData streams drive the
 * sheet: the description text, the dialog data (title, message, button text and emergency flag),
 * and navigation events that either dismiss it or start BrowserRouter's intent for a url. The view
 * model is told about a fresh creation and about every dismissal.
 */
package kz.albevo.updatenotifier.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.sdk.util.BrowserRouter
import kz.albevo.updatenotifier.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Offers the update; an emergency one can only be left for the store.
 */
class UpdateAppBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Koin's viewModel delegate scopes it to this fragment, so it outlives a configuration change
     * of the sheet.
     */
    private val viewModel: UpdateAppBottomSheetViewModel by viewModel()
    private val browserRouter: BrowserRouter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_update_app_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleText = view.findViewById<TextView>(R.id.fragment_update_app_title_text)
        val descriptionText = view.findViewById<TextView>(R.id.fragment_update_app_description_text)
        val openButton = view.findViewById<Button>(R.id.fragment_update_app_open_google_play_button)
        val closeIcon = view.findViewById<View>(R.id.fragment_update_app_bottom_sheet_dialog_icon_close)
        closeIcon.setOnClickListener { viewModel.onCloseClicked() }
        openButton.setOnClickListener { viewModel.onOpenGooglePlayClicked() }

        viewModel.descriptionTextLiveData.observe(viewLifecycleOwner) { descriptionText.text = it }
        // A null field keeps what the layout or the description stream set before. The flags are
        // written on every emission, so a non-emergency answer makes the sheet cancelable again.
        viewModel.updateAppDialogDataLiveData.observe(viewLifecycleOwner) { data ->
            data.title?.let { titleText.text = it }
            // descriptionText is also written by descriptionTextLiveData; whichever emits later is
            // shown.
            data.message?.let { descriptionText.text = it }
            data.positive?.let { openButton.text = it }
            // With an emergency, back and outside touches no longer close the sheet, and the close
            // icon is hidden, so no close path is left in the sheet.
            isCancelable = !data.isEmergency
            closeIcon.isVisible = !data.isEmergency
        }
        viewModel.updateAppDialogNavigationLiveData.observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                // dismiss() also leads to onDismiss below, so the view model hears of this close
                // as well.
                UpdateAppDialogNavigation.Close -> dismiss()
                is UpdateAppDialogNavigation.OpenGooglePlay -> startActivity(browserRouter.getBrowserIntent(navigation.url))
            }
        }
        // Only on a fresh creation. After a recreation from saved state the retained view model is
        // not started a second time.
        if (savedInstanceState == null) viewModel.onScreenCreated()
    }

    /**
     * Runs for every dismissal, whether it comes from the Close navigation or, when cancelable,
     * from back or a swipe.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
    }
}

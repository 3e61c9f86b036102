/*
 * Runs the contacts step of posting an advert. Koin creates the view model from parameters that
 * getParams reads back out of the arguments written by newInstance. onViewCreated wires a
 * ContactsAdapter whose selection taps return through PhoneSelectionListener and go on to the view
 * model. It also wires a button that opens the phone confirmation sheet and an activity-level
 * result listener. Every phones emission hides the progress view and refills the adapter, and the
 * phones are reloaded on each resume and after each confirmation result.
 */
package kz.albevo.postadvert.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.presentation.ConfirmPhoneBottomSheetDialogRouter
import kz.albevo.postadvert.R
import kz.albevo.postadvert.domain.model.PhoneData
import kz.albevo.postadvert.presentation.adapter.ContactsAdapter
import kz.albevo.postadvert.presentation.model.PostContactsViewModelParams
import kz.albevo.sdk.util.extension.view.gone
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The user's phones with a switch each for showing it in the advert, and a button that links
 * another number.
 */
class PostContactsFragment : Fragment(), PhoneSelectionListener {

    /**
     * Created on first access; getParams calls requireArguments, so the view model must not be
     * touched before the arguments are set, which newInstance does at construction.
     */
    private val viewModel: PostContactsViewModel by viewModel { parametersOf(getParams()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_post_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressView = view.findViewById<View>(R.id.fragment_post_contacts_progress)
        // The adapter's dependency comes from Koin, and setting this fragment as the listener
        // routes row switches to onPhoneSelectionChanged.
        val adapter = ContactsAdapter(get()).also { it.phoneSelectionListener = this }
        view.findViewById<RecyclerView>(R.id.fragment_contacts_post_phones_recycler_view).adapter = adapter
        view.findViewById<View>(R.id.fragment_contacts_post_contact_button_add).setOnClickListener {
            // The sheet is a child of this fragment and is shown without a tag.
            ConfirmPhoneBottomSheetDialogRouter().createDialog().show(childFragmentManager, null)
        }
        // The SMS sheet reports a confirmed phone to its activity, which hands it on here.
        requireActivity().supportFragmentManager.setFragmentResultListener(PHONE_CONFIRMED_RESULT, viewLifecycleOwner) { _, _ ->
            viewModel.loadPhones()
        }
        // Bound to the view lifecycle, so a recreated view gets a fresh observer and the old one
        // stops.
        viewModel.phonesLiveData.observe(viewLifecycleOwner) { phones ->
            progressView.gone()
            adapter.setPhones(phones)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on return, so a number linked meanwhile shows up.
        viewModel.loadPhones()
    }

    /**
     * The row position is dropped; the view model gets only the number and the new state.
     */
    override fun onPhoneSelectionChanged(position: Int, phone: String, isSelected: Boolean) {
        viewModel.onPhoneSelectionChanged(phone, isSelected)
    }

    /**
     * Absent keys read as false or, for phones, as an empty list, and each phone string becomes a
     * PhoneData.
     */
    private fun getParams(): PostContactsViewModelParams = with(requireArguments()) {
        PostContactsViewModelParams(
            isPostContactClearState = getBoolean(CLEAR_STATE_KEY),
            phonesFilterData = getStringArrayList(PHONES_KEY).orEmpty().map { PhoneData(it) },
            isEditingAdvert = getBoolean(EDITING_KEY),
            shouldEnableUserPhonesByDefault = getBoolean(ENABLE_PHONES_KEY),
            isNeedToSendEvent = getBoolean(SEND_EVENT_KEY),
        )
    }

    companion object {
        /**
         * A result posted under this key on the activity's fragment manager reloads the phones,
         * and its bundle is not read.
         */
        const val PHONE_CONFIRMED_RESULT = "post_contacts_phone_confirmed"
        private const val PHONES_KEY = "phones"
        private const val EDITING_KEY = "is_editing_advert"
        private const val CLEAR_STATE_KEY = "is_post_contact_clear_state"
        private const val ENABLE_PHONES_KEY = "should_enable_user_phones_by_default"
        private const val SEND_EVENT_KEY = "is_need_to_send_event"

        fun newInstance(
            phones: List<String>,
            isEditingAdvert: Boolean,
            isPostContactClearState: Boolean,
            shouldEnableUserPhonesByDefault: Boolean,
            isNeedToSendEvent: Boolean,
        ): PostContactsFragment = PostContactsFragment().apply {
            // The phones are copied into an ArrayList so that getParams can read them back with
            // getStringArrayList.
            arguments = bundleOf(
                PHONES_KEY to ArrayList(phones),
                EDITING_KEY to isEditingAdvert,
                CLEAR_STATE_KEY to isPostContactClearState,
                ENABLE_PHONES_KEY to shouldEnableUserPhonesByDefault,
                SEND_EVENT_KEY to isNeedToSendEvent,
            )
        }
    }
}

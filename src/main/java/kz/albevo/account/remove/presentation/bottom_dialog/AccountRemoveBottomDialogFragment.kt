/*
 * Shows the confirmation sheet. Taps go to the view model, and its progress, error and success
 * outputs drive the button, a toast and the logout.
 */
package kz.albevo.account.remove.presentation.bottom_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kz.albevo.account.remove.R
import kz.albevo.account.remove.presentation.AccountRemoveCallback
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.buttons.ProgressButton

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks once more before the account is removed; on success the host app signs the user out.
 */
class AccountRemoveBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Koin scopes this view model to the fragment.
     */
    private val viewModel: AccountRemoveBottomDialogViewModel by viewModel()
    /**
     * Supplied by the host app through the Koin module.
     */
    private val accountRemoveCallback: AccountRemoveCallback by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_account_remove, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val positiveButton = view.findViewById<ProgressButton>(R.id.dialog_account_remove_positive_button)
        positiveButton.setOnClickListener { viewModel.onRemoveClicked() }
        // Both dismiss the sheet without sending a request.
        view.findViewById<View>(R.id.dialog_account_remove_negative_button).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.dialog_account_remove_close_icon).setOnClickListener { dismiss() }

        // Disabling the button while loading keeps a second request from starting.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { isLoading ->
            positiveButton.isEnabled = !isLoading
        }
        viewModel.errorLiveData.observeOnce(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        // Passes false for opening the login screen, plus the string resource for the snack bar
        // title.
        viewModel.accountRemovedLiveData.observeOnce(viewLifecycleOwner) {
            accountRemoveCallback.onLogout(
                requireActivity(),
                false,
                R.string.activity_account_remove_account_removed
            )
        }
    }
}

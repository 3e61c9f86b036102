/*
 * Shows the linked phone numbers in a list and lets the user add or delete one, leaving every
 * decision to PhoneSettingsViewModel. Taps on list rows, dialog buttons, the add button and the up
 * arrow are forwarded to the view model. The activity then reacts to five LiveData streams by
 * updating the list, progress bar, snackbar, delete dialog and navigation. Adding a phone goes
 * through the SMS confirmation screen, started for a result, and only a RESULT_OK reply is
 * reported back.
 */
package kz.albevo.authentication.settings.phone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.presentation.BaseAuthActivity
import kz.albevo.authentication.settings.phone.model.PhoneSettingsNavigation
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.authentication.sms.SmsConfirmationRouter
import kz.albevo.authentication.sms.model.LinkToProfile
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneSettingsActivity : BaseAuthActivity(R.layout.activity_phone_settings),
    PhoneSettingsActionListener, DialogInterface.OnClickListener, View.OnClickListener {

    companion object {

        /**
         * Marks the SMS confirmation result in onActivityResult; any other request code is passed
         * to the superclass.
         */
        private const val SMS_REQUEST_CODE = 1
    }

    private val phoneSettingsViewModel: PhoneSettingsViewModel by viewModel()
    private val smsConfirmationRouter: SmsConfirmationRouter by inject()

    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var rootView: View
    private lateinit var adapter: PhoneSettingsAdapter
    private lateinit var addPhoneButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before observeViewModel, because the observers use the lateinit adapter,
        // progressBar and rootView fields.
        setViews()

        observeViewModel()

        // Runs only on first creation; after recreation the view model keeps its state and
        // LiveData replays the latest values to the new observers.
        if (savedInstanceState == null) {
            phoneSettingsViewModel.onStart()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SMS_REQUEST_CODE -> {
                // A cancelled or failed confirmation leaves the list and view model untouched.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                phoneSettingsViewModel.onSmsConfirmSuccess()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDeleteClicked(phone: PresentationPhone) {
        phoneSettingsViewModel.onDeleteClicked(phone = phone)
    }

    /**
     * Receives both buttons of the dialog built in onDeletePhoneDialogUpdated; any other button
     * value is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> phoneSettingsViewModel.onDeleteConfirmed()
            DialogInterface.BUTTON_NEGATIVE -> phoneSettingsViewModel.onDeleteCanceled()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                phoneSettingsViewModel.onHomeClicked()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only addPhoneButton registers this listener, so every click here opens the add flow.
     */
    override fun onClick(v: View?) {
        openPhoneAdd()
    }

    private fun setViews() {
        progressBar = findViewById(R.id.activity_phone_settings_progress)
        rootView = findViewById(R.id.activity_phone_settings_root)

        adapter = PhoneSettingsAdapter(actionListener = this)

        val recyclerView: RecyclerView = findViewById(R.id.activity_phone_settings_recycler)
        recyclerView.adapter = adapter

        recyclerView.layoutManager = LinearLayoutManager(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        addPhoneButton = findViewById(R.id.activity_phone_settings_add_phone)
        addPhoneButton.setOnClickListener(this)
    }

    private fun observeViewModel() {
        phoneSettingsViewModel.run {
            phoneLiveData.observe(this@PhoneSettingsActivity) {
                onPhonesUpdated(it)
            }

            progressLiveData.observe(this@PhoneSettingsActivity) {
                onProgressUpdated(it)
            }

            messageLiveData.observe(this@PhoneSettingsActivity) {
                onMessageReceived(it)
            }

            deletePhoneDialogLiveData.observe(this@PhoneSettingsActivity) {
                onDeletePhoneDialogUpdated(it)
            }

            navigationLiveData.observe(this@PhoneSettingsActivity) {
                onNavigationUpdated(it)
            }
        }
    }

    /**
     * Only Back triggers anything; null or any other value does nothing.
     */
    private fun onNavigationUpdated(phoneSettingsNavigation: PhoneSettingsNavigation?) {
        when (phoneSettingsNavigation) {
            PhoneSettingsNavigation.Back -> {
                onBackPressed()
            }
            else -> Unit
        }
    }

    private fun onDeletePhoneDialogUpdated(deletingPhone: PresentationPhone?) {
        // A null value means no delete is pending, so no dialog is shown.
        if (deletingPhone == null) {
            return
        }

        val alertDialogTitle = getString(
            R.string.activity_phone_settings_confirm_delete_fmt,
            deletingPhone.formattedPhoneNumber
        )

        // A new dialog is built for each non-null emission, including a value replayed to an
        // observer after recreation.
        AlertDialog.Builder(this, R.style.AlbeVoAuth_Alert_Delete)
            .setTitle(alertDialogTitle)
            .setPositiveButton(R.string.action_yes_delete, this)
            .setNegativeButton(R.string.action_cancel, this)
            .setOnDismissListener {
                // Fires on every dismissal, including right after either button's click has been
                // handled. The view model therefore gets onDeleteDismissed after onDeleteConfirmed
                // or onDeleteCanceled, as well as on back or outside taps.
                phoneSettingsViewModel.onDeleteDismissed()
            }
            .show()
    }

    private fun onMessageReceived(message: String?) {
        message?.let {
            Snackbar.make(rootView, it, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onProgressUpdated(progress: Boolean?) {
        // Null is treated as false and hides the bar; ContentLoadingProgressBar delays showing and
        // hiding to avoid brief flashes.
        if (progress == true) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    private fun onPhonesUpdated(phones: List<PresentationPhone>?) {
        // A null list is skipped, so the adapter keeps its previous items.
        phones?.let {
            adapter.setItems(it)
        }
    }

    private fun openPhoneAdd() {
        val intent = smsConfirmationRouter.createIntent(
            this,
            LinkToProfile(LinkPhoneType.Settings)
        )
        // The outcome comes back in onActivityResult under SMS_REQUEST_CODE.
        startActivityForResult(intent, SMS_REQUEST_CODE)
    }
}

/*
 * Shows the report form screen and passes the entered email and message to ReportFormViewModel
 * when send is pressed. The view model sends back a prefilled email, the send outcome and errors
 * through LiveData. A true outcome sets RESULT_OK and closes the screen. In onCreate, views are
 * looked up before setup, and observers are registered before onStart is called.
 */
package uz.avtoelon.report.presentation

import android.app.Activity
import android.os.Bundle

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.kolesadesign.R as TorvilioDesignResourceR
import kz.albevo.kolesadesign.contact_us.ContactUsFormListener
import kz.albevo.kolesadesign.contact_us.ContactUsFormView

import org.koin.androidx.viewmodel.ext.android.viewModel

import uz.avtoelon.R
import uz.avtoelon.ui.BaseActivity

class ReportFormActivity : BaseActivity(), ContactUsFormListener {

    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var contactUsFormView: ContactUsFormView

    /**
     * Resolved lazily by Koin from the viewModel definition in reportModule.
     */
    private val reportFormViewModel: ReportFormViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_form)

        // Must run before setupViews and handleEmailViewData, because both use contactUsFormView.
        initViews()
        setupViews()
        initToolbar()
        observeViewModel()

        reportFormViewModel.onStart()
    }

    /**
     * ContactUsFormView calls this through the listener passed in setupViews.
     */
    override fun onSendButtonClick(email: String, message: String) {
        reportFormViewModel.onSendButtonClick(email, message)
    }

    private fun initToolbar() {
        // The toolbar's back arrow goes back through onBackPressed.
        findViewById<ToolbarView>(R.id.activity_report_form_toolbar)
            .setContent(
                ToolbarUiState(
                    toolbarTextState = ToolbarTextState(
                        title = getString(R.string.activity_report_form_toolbar_title)
                    ),
                    toolbarNavigationButtonState = ToolbarNavigationButtonState(
                        iconResId = TorvilioDesignResourceR.drawable.ic_arrow_left_v2,
                        onClick = { onBackPressed() }
                    ),
                    hasDivider = true
                )
            )
    }

    private fun initViews() {
        contactUsFormView = findViewById(R.id.activity_report_form_contact_us_form_view)
    }

    private fun setupViews() {
        ContactUsFormView.setup(
            contactUsFormView = contactUsFormView,
            emailFieldHint = getString(R.string.activity_report_form_email_hint),
            messageFieldHint = getString(R.string.activity_report_form_message_hint),
            emailHintFieldFailAlertText = getString(R.string.activity_report_form_email_alert_text),
            sendButtonText = getString(R.string.action_send),
            listener = this
        )
    }

    private fun observeViewModel() {
        with(reportFormViewModel) {
            // Success and error are watched with observeOnce. The email uses plain observe, so
            // every new value refills the field while the activity is alive.
            successResultLiveData.observeOnce(this@ReportFormActivity, ::handleSuccessResult)
            errorLiveData.observeOnce(this@ReportFormActivity, ::handleException)

            emailLiveData.observe(this@ReportFormActivity, ::handleEmailViewData)
        }
    }

    private fun handleEmailViewData(email: String) {
        contactUsFormView.setEmailText(email)
    }

    private fun handleSuccessResult(success: Boolean) {
        // A false outcome leaves the activity open with the form as it was.
        if (!success) return

        // The caller that started this screen for a result receives RESULT_OK only after a
        // successful send.
        setResult(Activity.RESULT_OK)
        finish()
    }
}

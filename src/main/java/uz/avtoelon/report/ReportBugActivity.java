/*
 * Screen where the user enters an email and a message and sends them as an error report. onCreate
 * inflates the layout, gets a presenter from Koin, binds the views and attaches itself to the
 * presenter, which can then prefill or hide the email field through setEmailField and
 * hideEmailField. A click on the send button validates both fields, disables the button and passes
 * the texts to the API client with this activity as listener. onResponse hides the progress bar,
 * shows a closing dialog on success or passes the exception to handleException, re-enables the
 * button and sends an analytics event.
 */
package uz.avtoelon.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import kotlin.Lazy;

import kz.albevo.network.model.Response;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.widget.ScoreView;
import uz.avtoelon.util.AppUtils;

public class ReportBugActivity extends BaseActivity implements View.OnClickListener, Response.Listener,
        ReportBugContract.View {
    private EditText mEmailField;
    private EditText mMessage;
    private Button mBugReportButton;
    private ProgressBar mProgressBar;
    /**
     * Analytics is resolved lazily through Koin, so the instance is looked up on the first
     * getValue call in onResume or onResponse.
     */
    private Lazy<Analytics> mAnalytics = KoinJavaComponent.inject(Analytics.class);
    private ReportBugContract.Presenter mPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bug);
        // attachView runs after initUI, so if the presenter calls setEmailField or hideEmailField
        // while attaching, the fields are already bound.
        mPresenter = (ReportBugContract.Presenter) KoinJavaComponent.get(ReportBugContract.Presenter.class);
        initUI();
        setUpToolbar();
        mPresenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        // Only the send button is given this listener in initUI; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.activity_report_bug_leave_bug:
                processMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Response response) {
        mProgressBar.setVisibility(View.GONE);
        // On success the dialog's button closes the activity; on failure the keyboard is hidden
        // before handleException receives the response's exception.
        if (response.isSuccess()) {
            createDialog(R.string.activity_report_bug_message_sent, R.string.activity_report_bug_message_result,
                R.string.activity_report_bug_ok);
        } else {
            AppUtils.hideKeyboard(mMessage);
            handleException(response.exception);
        }
        // The button was disabled in processMessage and is re-enabled on either outcome, so the
        // user can send again.
        toggleReportBugButton(true);
        // The event label is one of two fixed strings, chosen by response.isSuccess().
        mAnalytics.getValue().sendEvent(Measure.Event.SendBugRep.setLabel(
            response.isSuccess() ? "Успешно" : "Не успешно"));
    }

    @Override
    public void setEmailField(final String email) {
        mEmailField.setText(email);
    }

    @Override
    public void hideEmailField() {
        mEmailField.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, so coming back to this screen counts again.
        mAnalytics.getValue().sendScreenView(Measure.Screen.WriteToUs);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so it drops this view before the
        // activity is torn down.
        mPresenter.detachView();
        super.onDestroy();
    }

    private void initUI() {
        mBugReportButton = (Button) findViewById(R.id.activity_report_bug_leave_bug);
        mBugReportButton.setOnClickListener(this);
        mEmailField = (EditText) findViewById(R.id.activity_report_bug_email);
        mMessage = (EditText) findViewById(R.id.activity_report_bug_text);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_report_bug_progress_bar);
    }

    private void processMessage() {
        // When validation fails nothing is sent and no setting changes; isFieldsValid has already
        // set the errors and the focus.
        if (isFieldsValid()) {
            // The button stays disabled until onResponse runs, which blocks a second send while
            // the request is pending.
            toggleReportBugButton(false);
            sendReport(mEmailField.getText().toString(), mMessage.getText().toString());

            // The app is marked as reviewed, the version is stored and the ScoreView counters are
            // reset as soon as the request starts, not after it succeeds.
            AppSettings.getEditor().putBoolean("is_reviewed", true);
            AppSettings.saveLastReviewedVersion();

            ScoreView.resetCounters();
        }
    }

    private void sendReport(final String emailString, final String messageText) {
        // Because this activity is the Response.Listener, the result comes back through
        // onResponse.
        AvtoelonApiClient.getInstance().sendErrorReport(emailString, messageText, this);
    }

    public void createDialog(final int title, final int text, final int textOnBtn) {
        // The response can arrive after the user has left; a finishing activity shows no dialog.
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AvtoelonTheme_Dialog);
        builder.setTitle(title);
        builder.setMessage(text).setCancelable(true).setPositiveButton(textOnBtn,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finish();
                }
            });
        builder.create().show();
    }

    private void setUpToolbar() {
        initToolbar(R.id.activity_report_bug_toolbar).setDisplayHomeAsUpEnabled(true);
    }

    private boolean isFieldsValid() {
        // Every check runs even after an earlier one fails, so both fields can show errors at
        // once; focusView ends on the last failing field, which is the message field when both
        // fail.
        EditText focusView = null;
        // Old errors are cleared first, so a field that is now valid loses its earlier error.
        mEmailField.setError(null);
        mMessage.setError(null);
        if (TextUtils.isEmpty(mEmailField.getText())) {
            focusView = mEmailField;
            focusView.setError(getString(R.string.activity_report_bug_field_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmailField.getText()).matches()) {
            focusView = mEmailField;
            focusView.setError(getString(R.string.activity_report_bug_wrong_email));
        }
        if (TextUtils.isEmpty(mMessage.getText())) {
            focusView = mMessage;
            focusView.setError(getString(R.string.activity_report_bug_empty_text));
        }
        if (focusView != null) {
            focusView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private void toggleReportBugButton(boolean isEnabled) {
        mBugReportButton.setEnabled(isEnabled);
    }
}

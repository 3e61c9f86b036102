/*
 * Drives the code confirmation screen in tests: typing codes, checking error toasts and the
 * sent-to message, reading the resend countdown and pressing resend. An injected
 * SimplePhoneNumberFormatter formats the login before it is put into the expected message text.
 * The countdown methods parse the last two characters of the timer view.
 * waitForSmsCodeRemainingTimer polls with Awaitility for up to 30 seconds until that number is
 * positive. resendSmsCodeButton is built once at construction, and the other views are getters
 * that match afresh on each access.
 */
package kz.albevo.kolespresso.viewHelpers.authentication

import android.app.Activity
import android.text.Html
import androidx.appcompat.widget.AppCompatImageButton
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions.clearText
import androidx.test.espresso.action.ViewActions.typeText
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withParent
import java.util.concurrent.TimeUnit
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper
import kz.albevo.kolespresso.utils.TextUtils
import org.awaitility.Awaitility
import org.junit.Assert
import org.koin.test.KoinTest
import org.koin.test.inject

class SmsConfirmationViewHelper : BaseViewHelper(), KoinTest {

    /**
     * by inject() resolves lazily from Koin on first use, so Koin must be started before
     * sendCodeToText runs.
     */
    private val simplePhoneNumberFormatter: SimplePhoneNumberFormatter by inject()

    fun waitForEnterSmsCodeText() = uiWaitForViewByText(TextUtils().getString(R.string.layout_sms_confirm_message_sent_phone_title))

    val confirmationCodeInputField: ViewInteraction
        get() = findViewById(R.id.layout_sms_confirm_view_code_form_input)


    /**
     * Types with no wait first, so the input must already be displayed.
     */
    fun typeConfirmationCode(confirmationCode: String) =
        confirmationCodeInputField.perform(typeText(confirmationCode))

    val smsConfirmationDialogInputField: ViewInteraction
        get() = findViewById(R.id.layout_sms_confirmation_sms_code_edit_text)

    private val resendSmsCodeButton: ViewInteraction =
        findViewByText(R.string.layout_sms_confirm_code_form_send_again_button_text)


    /**
     * The toast is looked up against the given activity, so the caller must pass the activity that
     * shows it.
     */
    fun checkInvalidConfirmationCodeErrorDisplayed(activity: Activity) =
        waitForView(findToast(R.string.layout_sms_confirmation_wrong_code_text, activity))

    /**
     * Each pass types the same fixed code and then clears the field; an iterationCount of 3 types
     * it three times and leaves the field empty.
     */
    fun typeInvalidConfirmationCodeSeveralTimes(iterationCount: Int) {
        repeat(iterationCount) {
            typeConfirmationCode("1222")
            confirmationCodeInputField.perform(clearText())
        }
    }

    fun checkInvalidConfirmationLimitCodeErrorDisplayed(activity: Activity) =
        waitForView(findToast(R.string.layout_sms_confirmation_wrong_code_limit_text, activity))

    fun clickOnBackButton() =
        clickOn(
            findView(
                withParent(withId(R.id.action_bar)),
                isAssignableFrom(AppCompatImageButton::class.java)
            )
        )

    /**
     * Returns an interaction for the given string resource without checking it.
     */
    fun enterCodeText(codeId: Int) = findViewByText(codeId)

    /**
     * LoginType.Phone picks the phone template and any other type picks the email template. The
     * login goes through the phone formatter in both branches.
     */
    fun sendCodeToText(login: String, loginType: LoginType): ViewInteraction {
        val formattedLogin = simplePhoneNumberFormatter.format(login)
        return if (loginType == LoginType.Phone) {
            // Html.fromHtml turns the resource's markup into plain text, so the expected string is
            // compared as text and not as raw HTML.
            findViewByText(
                Html.fromHtml(
                    TextUtils().getString(
                        R.string.layout_sms_confirm_message_sent_phone_fmt,
                        formattedLogin
                    )
                ).toString()
            )
        } else {
            findViewByText(
                Html.fromHtml(
                    TextUtils().getString(
                        R.string.layout_sms_confirm_message_sent_email_fmt,
                        formattedLogin
                    )
                ).toString()
            )
        }
    }

    /**
     * Takes the last two characters as the seconds value: "00:27" gives 27 and "0:07" gives 7. A
     * shorter text such as "5" gives 5, and a non-digit ending throws NumberFormatException.
     */
    fun getSmsCodeRemainingTime(): Int {
        val text = getTextFromView(smsCodeRemainingTimeBlock)
        val takeLastIndex = 2
        return text.takeLast(takeLastIndex).toInt()
    }

    fun waitForSmsCodeRemainingTimer() {
        waitForView(smsCodeRemainingTimeBlock)
        val waitingTime = 30L
        // ignoreExceptions means parse or lookup failures while polling are retried, not reported.
        // If the value never rises above 0 within 30 seconds, Awaitility fails with a timeout.
        Awaitility.await().atMost(waitingTime, TimeUnit.SECONDS).ignoreExceptions().untilAsserted {
            Assert.assertTrue("value is not 0", getSmsCodeRemainingTime() > 0)
        }
    }

    fun clickOnSmsCodeResendButton() = clickOn(resendSmsCodeButton)

    fun waitForSmsCodeResendButton() = waitForView(resendSmsCodeButton)

    fun checkSmsCodeRemainingTimeDisplayed() = waitForView(smsCodeRemainingTimeBlock)


    /**
     * A getter with no backing field, so it is matched on each access and declaring it after its
     * users has no effect on initialization.
     */
    private val smsCodeRemainingTimeBlock: ViewInteraction
        get() = findViewById(R.id.layout_sms_confirm_view_code_form_remaining_time)
}

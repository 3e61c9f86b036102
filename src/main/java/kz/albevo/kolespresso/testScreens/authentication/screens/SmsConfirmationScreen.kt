/*
 * Page object for the SMS-code confirmation screen: its methods wrap BaseScreen actions around
 * SmsConfirmationLookup matchers, and smsConfirmationScreen runs a block of them inside one Allure
 * step. It also reads the resend countdown as a number and polls until that countdown is positive.
 * It builds the expected "code sent to" hint from a string resource filled with the login after
 * formatting by an injected SimplePhoneNumberFormatter, so Koin must be running before that hint
 * is built.
 */
package kz.albevo.kolespresso.testScreens.authentication.screens

import android.text.Html

import java.util.concurrent.TimeUnit

import io.qameta.allure.kotlin.Allure

import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.testScreens.authentication.lookup.SmsConfirmationLookup
import kz.albevo.kolespresso.utils.TextUtils

import org.awaitility.Awaitility
import org.koin.test.KoinTest
import org.koin.test.inject

class SmsConfirmationScreen : BaseScreen<SmsConfirmationLookup>(SmsConfirmationLookup), KoinTest{

    /**
     * Lazy Koin injection, resolved on first access in sendCodeToText rather than at construction.
     */
    private val simplePhoneNumberFormatter : SimplePhoneNumberFormatter by inject()

    /**
     * Argument order matters: the earlier timer reading goes first and the later one second.
     */
    fun assertThatTimeBeforeGreaterThanTimeAfter(timeBefore: Int, timeAfter: Int) {
        NamedAssert.assertThatBeforeValueGreaterThanActual("таймере смс", timeBefore, timeAfter)
    }

    fun checkSendCodeToTextIsDisplayed(login: String, loginType: LoginType): NamedViewInteraction =
        checkIsDisplayed(sendCodeToText(login, loginType))

    fun clickOnAddPhoneContinueButton() = clickOnWithWait(SmsConfirmationLookup.matchesAddPhoneContinueButton())

    fun clickOnBackButton() = clickOnWithWait(SmsConfirmationLookup.matchesBackButton())

    fun clickOnSmsCodeResendButton() = clickOnWithWait(SmsConfirmationLookup.matchesResendSmsCodeButtonTitle())

    /**
     * Keeps only the last two characters of the timer text, so a label ending in "0:45" yields 45.
     * Text shorter than two characters or ending in non-digits throws NumberFormatException.
     */
    fun getSmsCodeRemainingTime(): Int {
        return getTextFromView(NamedViewInteraction.onView(SmsConfirmationLookup.matchesSmsCodeRemainingTimeBlock()))
            .takeLast(2).toInt()
    }

    fun typeCodeToSmsConfirmationDialogInputField(smsCode: String) =
        typeText(SmsConfirmationLookup.matchesSmsConfirmationDialogInputField(), smsCode)

    /**
     * closeKeyboard = false leaves the keyboard open after typing.
     */
    fun typeConfirmationCode(confirmationCode: String) =
        typeText(SmsConfirmationLookup.matchesConfirmationCodeInputField(), confirmationCode, closeKeyboard = false)

    /**
     * Each iteration types the same fixed code and then clears the field, so a count of 3 gives
     * three entries; zero or a negative count types nothing.
     */
    fun typeInvalidConfirmationCodeSeveralTimes(iterationCount: Int) {
        if (iterationCount > 0) {
            for (x in 0 until iterationCount) {
                typeConfirmationCode("1222")
                clearText(SmsConfirmationLookup.matchesConfirmationCodeInputField())
            }
        }
    }

    fun typeToAddPhoneField(phone: String) = typeText(SmsConfirmationLookup.matchesAddPhoneField(), phone)

    fun waitForConfirmationCodeInputField() = waitForView(SmsConfirmationLookup.matchesConfirmationCodeInputField())

    fun waitForEnterCodeText(codeTextId: Int) = waitForView(SmsConfirmationLookup.matchesEnterCodeText(codeTextId))

    fun waitForEnterSmsCodeText() = waitForView(SmsConfirmationLookup.matchesEnterSmsCodeText())

    fun waitForInvalidConfirmationCodeErrorToast() =
        waitForView(SmsConfirmationLookup.matchesInvalidConfirmationCodeErrorText())

    fun waitForInvalidConfirmationLimitCodeErrorToast() =
        waitForView(SmsConfirmationLookup.matchesInvalidConfirmationLimitCodeErrorText())

    fun waitForSmsCodeRemainingTimeBlock() = waitForView(SmsConfirmationLookup.matchesSmsCodeRemainingTimeBlock())

    fun waitForSmsCodeRemainingTimer() {
        waitForView(SmsConfirmationLookup.matchesSmsCodeRemainingTimeBlock())
        // Polls for up to 30 seconds. ignoreExceptions makes a parse failure or failed assertion
        // count as not yet satisfied instead of aborting, so the wait ends only once the parsed
        // time is above zero.
        Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
            .untilAsserted {
                NamedAssert.assertTrue(NamedAssert("таймер начал обратный отсчет", getSmsCodeRemainingTime() > 0))
            }
    }

    fun waitForSmsConfirmationDialogInputField() =
        waitForView(SmsConfirmationLookup.matchesSmsConfirmationDialogInputField())

    private fun sendCodeToText(login: String, loginType: LoginType): NamedViewMatcher {
        val formattedPhone: String = simplePhoneNumberFormatter.format(login)
        // Only LoginType.Phone picks the phone template; every other login type uses the email
        // template.
        val resId = when (loginType) {
            LoginType.Phone -> R.string.layout_sms_confirm_message_sent_phone_fmt
            else -> R.string.layout_sms_confirm_message_sent_email_fmt
        }
        // Html.fromHtml renders the formatted resource to plain text, so the matcher compares
        // against the text without markup tags.
        val text = Html.fromHtml(TextUtils().getString(resId, formattedPhone)).toString()
        return SmsConfirmationLookup.matchesSmsHintText(text)
    }
}

fun smsConfirmationScreen(func: SmsConfirmationScreen.() -> Unit): SmsConfirmationScreen =
    Allure.step("На экране ввода кода SMS") {
        SmsConfirmationScreen().also(func)
    }

/*
 * Sends one payment method the user picked to the screen, app or dialog that handles it, chosen by
 * the method's type string. show is the entry point. It dispatches to private helpers that start
 * activities for result with the companion's request codes, open a nested bottom sheet, start a
 * phone intent or show an alert. The calling activity gets those results in its own
 * onActivityResult, matched by code. The constructor values stay fixed for the coordinator's
 * lifetime, and the auth router is resolved lazily through Koin.
 */
package kz.albevo.payments.presentation.paymentmethods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.payments.R
import kz.albevo.payments.domain.analytics.PaymentMethodAnalyticsLogger
import kz.albevo.payments.domain.delegates.OnBalanceFillSuccessActionDelegate
import kz.albevo.payments.presentation.balancefill.BalanceFillAmountActivityRouter
import kz.albevo.payments.presentation.paymentmethods.models.PaymentMethodViewData
import kz.albevo.payments.presentation.paymentweb.PaymentWebRouter
import kz.albevo.payments.stategies.success.EmptyBalanceFillSuccessActionStrategy
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.extension.putAllFrom
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentMethodsScreenCoordinator(
    private val paymentMethodAnalyticsLogger: PaymentMethodAnalyticsLogger,
    private val paymentMethod: PaymentMethodViewData,
    private val advertId: Long,
    private val isLoggedIn: Boolean,
    private val paymentAmount: Long = 0,
    private val paymentData: Map<String, Any> = emptyMap(),
    private val balanceFillCancelableCallback: BalanceFillCancelableCallback? = null
) : KoinComponent {

    /**
     * Resolved from Koin on first access, which only happens when a logged-out user picks the
     * balance method.
     */
    private val authRouter: IAuthRouter by inject()

    /**
     * Values compared against paymentMethod.type in show. A type not listed here matches no
     * branch, so nothing happens.
     */
    private object PaymentMethodType {
        const val INFO = "info"
        const val EXTERNAL = "external"
        const val FORM = "form"
        const val BALANCE = "balance"
        const val USSD = "ussd"
        const val GROUP = "group"
        const val KASPI = "kaspi"
        const val BROWSER = "browser"
        const val ADDITIONAL_METHODS = "additional-methods"
        const val IN_APP_METHODS = "in-app-methods"
    }

    @Suppress("LongMethod", "ComplexMethod")
    fun show(activity: android.app.Activity, paymentType: String) {
        // The when has no else branch, so a null or unrecognised type is silently ignored. The
        // three dialog branches cast activity to FragmentActivity and throw ClassCastException for
        // a plain Activity.
        when (paymentMethod.type) {
            PaymentMethodType.INFO,
            PaymentMethodType.EXTERNAL,
            PaymentMethodType.FORM -> showWebViewScreen(activity, paymentType)

            PaymentMethodType.BALANCE -> {
                // A logged-in user is not charged from balance here. They get the not-enough-money
                // dialog, which offers a recharge.
                if (isLoggedIn) {
                    showAccountRechargeScreen(activity)
                } else {
                    startSignInActivity(activity)
                }
            }

            PaymentMethodType.USSD -> showCallScreen(activity, paymentMethod.data?.number)
            PaymentMethodType.GROUP -> showPaymentMethodsDialog(activity as FragmentActivity)
            PaymentMethodType.KASPI -> openKaspiPayment(activity, paymentType)
            PaymentMethodType.BROWSER -> openInExternalBrowser(activity, paymentType)
            PaymentMethodType.ADDITIONAL_METHODS -> showPaymentMethodsDialog(activity as FragmentActivity)
            PaymentMethodType.IN_APP_METHODS -> showPaymentMethodsDialog(activity as FragmentActivity)
        }
    }

    private fun showPaymentMethodsDialog(activity: FragmentActivity) {
        // The default amount of 0 means no amount was supplied, so the nested sheet is not opened
        // at all.
        if (paymentAmount == 0L) return
        // The current sheet is hidden rather than dismissed, so it stays in the fragment manager
        // while the nested one shows.
        hidePrimaryMethodsDialog(activity)
        // The method's type is passed as the service slug and is also used as the fragment tag, or
        // an empty tag when it is null.
        PaymentMethodsBottomSheetFragmentRouter().createFragment(
            paymentAmount = paymentAmount,
            paymentServiceSlug = paymentMethod.type,
            paymentServiceLabel = paymentMethod.label,
        ).show(activity.supportFragmentManager, paymentMethod.type.orEmpty())
    }

    private fun showWebViewScreen(activity: android.app.Activity, paymentType: String) {
        activity.startActivityForResult(
            PaymentWebRouter().createIntent(
                context = activity as Context,
                paymentMethod = paymentMethod,
                paymentType = paymentType,
                advertId = advertId
            ),
            REQUEST_CODE_PAYMENT_WEB_VIEW_FRAGMENT
        )
    }

    private fun openKaspiPayment(activity: android.app.Activity, paymentType: String) {
        // Installation is checked and the analytics event is sent before any launch attempt,
        // whichever path below ends up running.
        val isKaspiAppInstalled = isKaspiAppInstalled(activity)
        sendKaspiPaymentMethodOpenEvent(isKaspiAppInstalled, paymentType, paymentData)

        // Everything under "params" becomes intent extras. The action comes from "intent_action",
        // and a missing action leaves it null.
        val paymentDataParams = paymentData["params"] as? Map<*, *>
        val kaspiApplicationIntent = Intent().apply {
            action = paymentData["intent_action"] as? String
            putAllFrom(paymentDataParams)
        }

        when {
            // Fallback order: first an app that resolves the built intent, with a result expected.
            // Next the installed app opened through its link. Last the external browser, which can
            // itself fall back to the web view.
            kaspiApplicationIntent.resolveActivity(activity.packageManager) != null -> {
                activity.startActivityForResult(kaspiApplicationIntent, REQUEST_CODE_KASPI_PAYMENT_METHOD)
            }

            // An empty branch body: a true result from opening the link ends the flow with no
            // result expected.
            isKaspiAppInstalled && openLinkInKaspiApplication(
                activity,
                paymentData["url"] as? String ?: ""
            ) -> {
            }

            else -> openInExternalBrowser(activity, paymentType)
        }
    }

    private fun openInExternalBrowser(activity: android.app.Activity, paymentType: String) {
        // formUrl wins over url. With neither set, an empty URL is handed to the browser helper.
        val url = paymentMethod.data?.formUrl ?: paymentMethod.data?.url ?: ""
        val couldIntentBeLaunched =
            Utils.startBrowserIntent(context = activity as Context, url = url)
        // When no browser could take the intent, the in-app web view is used with the same payment
        // type.
        if (!couldIntentBeLaunched) {
            showWebViewScreen(activity, paymentType)
        }
    }

    private fun openLinkInKaspiApplication(activity: android.app.Activity, link: String) =
        Utils.openLinkInExactApplication(
            context = activity as Context,
            packageName = KASPI_APP_PACKAGE_NAME,
            link = link
        )

    private fun showCallScreen(context: Context?, phoneNumber: String?) {
        // Does nothing when the number is null or empty, or when there is no context.
        if (!phoneNumber.isNullOrEmpty() && context != null) {
            val couldIntentBeLaunched = Utils.startPhoneIntent(context = context, phone = phoneNumber)
            if (!couldIntentBeLaunched) {
                // The error snackbar needs an Activity's content view. A non-Activity context
                // fails with no feedback.
                val activity = context as? Activity
                activity?.findViewById<View?>(android.R.id.content)?.also {
                    Snackbar.make(it, R.string.error_phone_not_found, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun startSignInActivity(activity: android.app.Activity) {
        activity.startActivityForResult(
            authRouter.createIntentV2(activity as Context),
            REQUEST_CODE_LOGIN
        )
    }

    /**
     * Turns the string resource into text and delegates to the String overload.
     */
    private fun showNotEnoughMoneyDialog(activity: android.app.Activity, messageCode: Int) {
        val message = activity.getString(messageCode)
        showNotEnoughMoneyDialog(activity, message)
    }

    private fun showNotEnoughMoneyDialog(activity: android.app.Activity, message: String) {
        AlertDialog.Builder(activity as Context, R.style.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_button_account_recharge) { _, _ ->
                startAccountRechargeActivity(activity)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> balanceFillCancelableCallback?.onBalanceFillCancel() }
            .create()
            .show()
    }

    /**
     * Always shows the not-enough-money prompt first; the fill screen opens only from its positive
     * button.
     */
    private fun showAccountRechargeScreen(activity: android.app.Activity) {
        showNotEnoughMoneyDialog(
            activity,
            R.string.fragment_payment_list_error_not_enough_money_to_make_this_payment_service
        )
    }

    private fun startAccountRechargeActivity(activity: android.app.Activity) {
        // The delegate is taken from the activity's Koin scope, and its strategy is set before the
        // fill activity starts.
        activity.getKoinScope()
            .get<OnBalanceFillSuccessActionDelegate>()
            .setSuccessActionStrategy(EmptyBalanceFillSuccessActionStrategy)
        activity.startActivityForResult(
            BalanceFillAmountActivityRouter().createIntent(
                context = activity as Context,
                advertId = advertId
            ),
            REQUEST_CODE_BALANCE_FILL
        )
    }

    private fun isKaspiAppInstalled(activity: android.app.Activity): Boolean =
        Utils.isAppInstalled(KASPI_APP_PACKAGE_NAME, activity.packageManager)

    private fun sendKaspiPaymentMethodOpenEvent(
        isKaspiAppInstalled: Boolean,
        paymentType: String,
        kaspiPaymentData: Map<String, Any>
    ) {
        var paymentService = kaspiPaymentData["service"] as? String
        // The safe cast only succeeds for a boxed Long. An Int or other numeric value yields null
        // here.
        var paymentAmount = kaspiPaymentData["amount"] as? Long

        // For balance fills the map's values are overridden. The service becomes "fill" and the
        // amount is this coordinator's amount, for example 0 when none was given.
        if (paymentType == PAYMENT_METHOD_TYPE_BALANCE_FILL) {
            paymentService = "fill"
            paymentAmount = this.paymentAmount
        }

        paymentMethodAnalyticsLogger.sendKaspiPaymentMethodOpenEvent(
            isKaspiAppInstalled = isKaspiAppInstalled,
            paymentAmount = paymentAmount,
            paymentService = paymentService
        )
    }

    private fun hidePrimaryMethodsDialog(activity: FragmentActivity) {
        (activity.supportFragmentManager.fragments
            .firstOrNull { it is PaymentMethodsBottomSheetFragment } as? PaymentMethodsBottomSheetFragment)
            ?.dialog
            ?.hide()
    }

    companion object {

        const val PAYMENT_METHOD_TYPE_BALANCE_FILL = "payment_method_type_balance_fill"
        /**
         * Request codes the caller matches in onActivityResult. They must stay distinct from each
         * other and from any other codes that activity uses.
         */
        const val REQUEST_CODE_KASPI_PAYMENT_METHOD = 50
        const val REQUEST_CODE_PAYMENT_WEB_VIEW_FRAGMENT = 51
        const val REQUEST_CODE_LOGIN = 1
        const val REQUEST_CODE_BALANCE_FILL = 53
        private const val KASPI_APP_PACKAGE_NAME = "kz.kaspi.mobile"
    }
}

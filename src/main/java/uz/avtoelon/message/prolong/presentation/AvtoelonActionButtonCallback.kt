/*
 * Turns action-button clicks in a message conversation into screen changes. A click is handed to
 * AvtoelonActionButtonViewModel, which answers through navigationLiveData. handleNavigation then
 * sends each AvtoelonActionButtonNavigation case to a handler that opens a bottom-sheet dialog,
 * starts an activity or shows a snackbar. Four of the handlers then call back into the view model
 * with a price, analytics or advert id. The view model and fragment manager both come from the
 * activity passed in, which must be an AppCompatActivity.
 */
package uz.avtoelon.message.prolong.presentation

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.action
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics

import org.koin.android.compat.ViewModelCompat

import uz.avtoelon.main.MainRouter
import uz.avtoelon.main.presentation.ScreenDataType
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.post.create.AdvertCreateRouter

/**
 * Passed as the screen value when advert creation is opened from here.
 */
private const val CURRENT_SCREEN = "messages"

class AvtoelonActionButtonCallback(
    private val activity: FragmentActivity,
    private val paymentMethodsDialogRouter: PaymentMethodsBottomSheetDialogFragmentRouter,
    private val advertCreateRouter: AdvertCreateRouter
) : ActionButtonCallback, LifecycleObserver {

    /**
     * Resolved with the activity as owner, so every callback built for the same activity shares
     * one view model instance. The hard cast throws ClassCastException for a FragmentActivity that
     * is not an AppCompatActivity.
     */
    private val actionButtonViewModel: AvtoelonActionButtonViewModel =
        ViewModelCompat.getViewModel(lazyOf(activity as AppCompatActivity), AvtoelonActionButtonViewModel::class.java)
    /**
     * Each dialog handler checks this first and returns without acting when it is null.
     */
    private val fragmentManager: FragmentManager? = (activity as? AppCompatActivity)?.supportFragmentManager

    init {
        (activity as AppCompatActivity).lifecycle.addObserver(this)
        // Navigation values posted to navigationLiveData are delivered to handleNavigation,
        // observed with the activity as lifecycle owner.
        actionButtonViewModel.navigationLiveData.observeOnce(activity, ::handleNavigation)
    }

    /**
     * Does not navigate by itself: it hands the button data, its analytics and its message id to
     * the view model, whose answer arrives later through handleNavigation.
     */
    override suspend fun onActionButtonClicked(
        messageComponentData: MessageComponentData.ActionButton,
        callClickListener: (phoneNumbers: List<String>, advertId: Long, analyticsKey: String) -> Unit
    ) {
        actionButtonViewModel.onActionButtonClicked(
            messageComponentData,
            messageComponentData.analytics,
            messageComponentData.messageId
        )
    }

    private fun handleNavigation(navigation: AvtoelonActionButtonNavigation) {
        // Each navigation case maps to exactly one handler. The dialog cases also pass the message
        // id into the fragment they create.
        when (navigation) {
            is AvtoelonActionButtonNavigation.ApplyService -> {
                handleApplyService(navigation.actionData, navigation.analytics, navigation.messageId)
            }
            is AvtoelonActionButtonNavigation.PaymentMethods -> {
                handleOpenPaymentMethods(navigation.paymentDetailsViewData, navigation.analytics)
            }
            is AvtoelonActionButtonNavigation.ArchiveAdvert -> {
                handleChangeAdvertStorage(navigation.actionData, navigation.messageId)
            }
            is AvtoelonActionButtonNavigation.ShowSnackBar -> {
                handleShowSnackBar(navigation)
            }
            is AvtoelonActionButtonNavigation.OpenSubscriptionAdvertsList -> {
                handleOpenSubscriptionAdvertsList(navigation)
            }
            is AvtoelonActionButtonNavigation.OpenRecommendationAdvertsList -> {
                handleOpenRecommendationAdvertsList(navigation)
            }
            is AvtoelonActionButtonNavigation.OpenPostAdvert -> {
                handleOpenPostAdvert(navigation)
            }
        }
    }

    private fun handleOpenSubscriptionAdvertsList(navigation: AvtoelonActionButtonNavigation.OpenSubscriptionAdvertsList) {
        // Both advert-list handlers open the main screen on its search_result fragment and differ
        // only in the extras key: a subscription bucket id here, a recommendation query below.
        val intent = createAdvertListIntent(
            mapOf(
                "favorite_search_subscription_bucket_id_key" to navigation.bucketId,
                "initial_analytics_source_key" to navigation.initialAnalyticsSource
            )
        )
        activity.startActivity(intent)
    }

    private fun handleOpenRecommendationAdvertsList(navigation: AvtoelonActionButtonNavigation.OpenRecommendationAdvertsList) {
        val intent = createAdvertListIntent(
            mapOf(
                "favorite_search_recommendation_key" to navigation.query,
                "initial_analytics_source_key" to navigation.initialAnalyticsSource
            )
        )
        activity.startActivity(intent)
    }

    private fun handleOpenPostAdvert(navigation: AvtoelonActionButtonNavigation.OpenPostAdvert) {
        // Opens advert creation with CURRENT_SCREEN and the navigation's advertId. The view model
        // is told only after the activity has been started.
        val intent = advertCreateRouter.intentForCreate(activity, null, CURRENT_SCREEN,  advertId = navigation.advertId)
        activity.startActivity(intent)
        actionButtonViewModel.onOpenPostAdvert(navigation.analytics)
    }

    private fun handleApplyService(
        actionData: ApplyServiceActionData,
        analytics: MessageComponentModelAnalytics?,
        messageId: Long
    ) {
        // Without a fragment manager, the dialog is not shown and the service price is not
        // reported.
        fragmentManager ?: return

        MessageApplyingServiceBottomSheetDialogFragmentRouter()
            .createFragment(actionData, messageId)
            .show(fragmentManager, null)

        // Reported right after show(), which only commits the dialog transaction, so this call
        // does not wait for the user to act in the dialog.
        actionButtonViewModel.onApplyService(actionData.servicePrice, analytics)
    }

    private fun handleOpenPaymentMethods(
        paymentDetailsViewData: PaymentDetailsViewData?,
        analytics: MessageComponentModelAnalytics?
    ) {
        fragmentManager ?: return
        // A null paymentDetailsViewData drops the event: no sheet opens and amountToPay is not
        // reported.
        paymentDetailsViewData ?: return
        paymentMethodsDialogRouter.createFragment(paymentDetailsViewData)
            .show(fragmentManager, null)

        actionButtonViewModel.onOpenPaymentMethods(paymentDetailsViewData.amountToPay, analytics)
    }

    private fun handleChangeAdvertStorage(
        actionData: ChangeAdvertStorageActionData,
        messageId: Long
    ) {
        fragmentManager ?: return

        MessageSendToArchiveConfirmationBottomSheetDialogFragmentRouter()
            .createFragment(actionData, messageId)
            .show(fragmentManager, null)

        // The confirmation dialog is shown even when advertId is null; in that case only the
        // view-model notification is skipped.
        actionData.advertId?.let { advertId -> actionButtonViewModel.onChangeAdvertStorage(advertId) }
    }

    private fun handleShowSnackBar(
        showSnackBar: AvtoelonActionButtonNavigation.ShowSnackBar
    ) {
        // Only the two single-line snackbar types are rendered. Any other snackBarData type falls
        // into the empty else and shows nothing.
        when (val snackBarData = showSnackBar.snackBarData) {
            is SingleLineSnackBarData -> {
                showSingleLineSnackBar(snackBarData)
            }
            is SingleLineWithActionSnackBarData -> {
                showSingleLineWithActionSnackBar(snackBarData)
            }
            else -> {}
        }
    }

    private fun showSingleLineSnackBar(data: SingleLineSnackBarData) {
        // Built on the activity with the data's duration and theme, and the title and icon are
        // taken straight from the data.
        customSnackBar(activity, data.duration, data.theme) {
            title {
                text = data.title
            }
            icon {
                res = data.iconRes
            }
        }.show()
    }

    private fun showSingleLineWithActionSnackBar(data: SingleLineWithActionSnackBarData) {
        customSnackBar(activity, data.duration, data.theme) {
            title {
                text = data.title
            }
            icon {
                res = data.iconRes
            }
            action {
                text = data.actionText
                // Tapping the action runs data.actionBlock from inside the snackbar's click
                // listener.
                clickListener = {
                    data.actionBlock()
                }
            }
        }.show()
    }

    /**
     * Builds a MainRouter intent for the search_result fragment as an ADVERT_LIST screen, with
     * data as the fragment arguments.
     */
    private fun createAdvertListIntent(data: Map<String, Any?>): Intent {
        // The unchecked cast only changes the static type and filters nothing, so a null value in
        // data stays in the map handed to ScreenData.
        return MainRouter(activity)
            .createIntent(
                ScreenDataViewData(
                    screenData = ScreenData(
                        ScreenType.Fragment(),
                        "search_result",
                        @Suppress("UNCHECKED_CAST") (data as Map<String, Any>)
                    ),
                    screenDataType = ScreenDataType.ADVERT_LIST
                )
            )
    }
}

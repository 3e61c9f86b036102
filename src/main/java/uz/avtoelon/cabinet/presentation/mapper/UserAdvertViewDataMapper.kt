/*
 * Turns the domain adverts from the user's cabinet into view data for the advert list. `map`
 * passes each record to `getUserAdvert`. That method copies the plain fields as they are and
 * converts the badge, the status label and the two button lists through the helpers below. The
 * badge icon comes from the injected `PaidPackageIconProvider`, the only state the class holds.
 * Every wrapper gets the Default card type, so the output has the same size and order as the
 * input.
 */
package uz.avtoelon.cabinet.presentation.mapper

import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertButtonData
import uz.avtoelon.cabinet.domain.model.UserAdvertData
import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusData
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusLabelData
import uz.avtoelon.cabinet.presentation.model.UserAdvertCardType
import uz.avtoelon.cabinet.presentation.model.UserAdvertControlButtonViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertPaidPackageBadgeViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertPaymentButtonViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertStatusLabelViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper
import uz.avtoelon.payment.domain.PaidPackageIconProvider

class UserAdvertViewDataMapper(
    private val paidServiceIconProvider: PaidPackageIconProvider
) {

    /**
     * Makes one wrapper per input advert, in the same order, and an empty list gives an empty
     * list. Footer and Live card types are never set here.
     */
    fun map(userAdvertsData: List<UserAdvertData>): List<UserAdvertWrapper> {
        return userAdvertsData.map {
            UserAdvertWrapper(
                advert = getUserAdvert(it),
                cardType = UserAdvertCardType.Default
            )
        }
    }

    /**
     * Only `paidPackageBadge`, `statusLabel`, `controlButtons` and `paymentButtons` are converted
     * into view types. Every other field is copied across unchanged.
     */
    private fun getUserAdvert(advert: UserAdvertData): UserAdvertViewData {
        return UserAdvertViewData(
            id = advert.id,
            storage = advert.storage,
            status = advert.status,
            categoryId = advert.categoryId,
            title = advert.title,
            price = advert.price,
            hasPhoto = advert.hasPhoto,
            photoPath = advert.photoPath,
            paidPackageBadge = getPaidPackageBadge(advert.paidPackageBadge),
            statusLabel = getStatusLabel(advert.statusLabel),
            soldWithAvtoelon = advert.soldWithAvtoelon,
            info = advert.info,
            controlButtons = getControlButtons(advert.controlButtons),
            paymentButtons = getPaymentButtons(advert.paymentButtons),
            analytics = advert.analytics
        )
    }

    /**
     * The badge string goes to the icon provider unchanged, and whatever icon it returns is
     * wrapped with no further checks.
     */
    private fun getPaidPackageBadge(paidPackageBadge: String): UserAdvertPaidPackageBadgeViewData {
        return UserAdvertPaidPackageBadgeViewData(paidServiceIconProvider.getPaidPackageIcon(paidPackageBadge))
    }

    /**
     * Wraps the list without filtering or reordering the buttons.
     */
    private fun getControlButtons(controlButtons: List<UserAdvertButtonData>): UserAdvertControlButtonViewData {
        return UserAdvertControlButtonViewData(controlButtons)
    }

    /**
     * Wraps the list without filtering or reordering the buttons.
     */
    private fun getPaymentButtons(paymentButtons: List<UserAdvertPaymentButtonData>): UserAdvertPaymentButtonViewData {
        return UserAdvertPaymentButtonViewData(paymentButtons)
    }

    /**
     * Picks a background drawable and a text colour for each status key and keeps the server's
     * label text. The `when` is an expression with no else branch, so a new status value will not
     * compile until it gets a branch here.
     */
    private fun getStatusLabel(statusLabel: UserAdvertStatusLabelData): UserAdvertStatusLabelViewData {
        return when (statusLabel.key) {
            // Moderation is the only status drawn with `text_primary`. The other styled states use
            // `app_primary`, except Removed.
            UserAdvertStatusData.Moder -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_moder,
                    colorId = R.color.text_primary
                )
            }
            // Ordinary live and paid live adverts share the live styling.
            UserAdvertStatusData.Live, UserAdvertStatusData.PaymentLive -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_live,
                    colorId = R.color.app_primary
                )
            }
            UserAdvertStatusData.NeedAp -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_need_up,
                    colorId = R.color.app_primary
                )
            }
            UserAdvertStatusData.LimitPay -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_limit_pay,
                    colorId = R.color.app_primary
                )
            }
            // Removed is the only branch that takes its text colour from the kolesadesign library
            // resources rather than from the app's own `R`.
            UserAdvertStatusData.Removed -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_removed,
                    colorId = kz.albevo.kolesadesign.R.color.white
                )
            }
            // Empty drops the incoming label text and relies on the view data's default arguments.
            UserAdvertStatusData.Empty -> {
                UserAdvertStatusLabelViewData()
            }
            UserAdvertStatusData.ExpiringLive -> {
                UserAdvertStatusLabelViewData(
                    label = statusLabel.label,
                    drawableId = R.drawable.bg_item_user_adverts_status_label_expiring_live,
                    colorId = R.color.app_primary
                )
            }
        }
    }
}

/*
 * Converts the adverts list response into domain objects, replacing each missing value with zero,
 * false, or an empty string or list. map copies the paging fields and hands the advert list to
 * getAdverts, which builds each advert from helpers for price, status label, buttons and
 * analytics. Status strings from both the advert and its label go through getStatus, so both share
 * one set of recognised values.
 */
package uz.avtoelon.cabinet.data.mapper

import uz.avtoelon.cabinet.data.model.ApiUserAdvert
import uz.avtoelon.cabinet.data.model.ApiUserAdvertAnalytics
import uz.avtoelon.cabinet.data.model.ApiUserAdvertButton
import uz.avtoelon.cabinet.data.model.ApiUserAdvertPaymentButton
import uz.avtoelon.cabinet.data.model.ApiUserAdvertPrice
import uz.avtoelon.cabinet.data.model.ApiUserAdvertStatusLabel
import uz.avtoelon.cabinet.data.model.ApiUserAdvertsListResponse
import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData
import uz.avtoelon.cabinet.domain.model.UserAdvertButtonData
import uz.avtoelon.cabinet.domain.model.UserAdvertData
import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.domain.model.UserAdvertPriceData
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusData
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusLabelData
import uz.avtoelon.cabinet.domain.model.UserAdvertsListData
import uz.avtoelon.extensions.orDefault

/**
 * Fallback passed to orDefault for the integer currency field of a price.
 */
private const val EMPTY_INT_VALUE = 0

/**
 * Fallback for ids, paging numbers, money amounts and button prices.
 */
private const val EMPTY_LONG_VALUE = 0L

class UserAdvertsListMapper {

    fun map(value: ApiUserAdvertsListResponse) = UserAdvertsListData(
        limit = value.limit.orDefault(EMPTY_LONG_VALUE),
        offset = value.offset.orDefault(EMPTY_LONG_VALUE),
        total = value.total.orDefault(EMPTY_LONG_VALUE),
        hasExpiredService = value.hasExpiredService.orDefault(false),
        adverts = getAdverts(adverts = value.adverts)
    )

    /**
     * Keeps the adverts in server order, and a null list yields an empty list rather than null.
     */
    private fun getAdverts(adverts: List<ApiUserAdvert>?): List<UserAdvertData> {
        // Price, status label and analytics objects are always built, even when the API sent none,
        // so a mapped advert never holds a null nested object.
        return adverts?.map { advert ->
            UserAdvertData(
                id = advert.id.orDefault(EMPTY_LONG_VALUE),
                storage = advert.storage.orEmpty(),
                status = getStatus(status = advert.status),
                categoryId = advert.categoryId.orDefault(EMPTY_LONG_VALUE),
                title = advert.title.orEmpty(),
                price = getPrice(price = advert.price),
                hasPhoto = advert.hasPhoto ?: false,
                photoPath = advert.photoPath.orEmpty(),
                statusLabel = getStatusLabel(statusLabel = advert.statusLabel),
                soldWithAvtoelon = advert.soldWithAvtoelon,
                paidPackageBadge = advert.paidPackageBadge.orEmpty(),
                info = advert.info.orEmpty(),
                controlButtons = getControlButtons(controlButtons = advert.controlButtons),
                paymentButtons = getPaymentButtons(paymentButtons = advert.paymentButtons),
                analytics = getAnalytics(
                    advertId = advert.id.orDefault(EMPTY_LONG_VALUE),
                    analytics = advert.analytics
                )
            )
        }
            .orEmpty()
    }

    /**
     * A missing price object and a missing field inside it both end up as zero; for example, a
     * price with only usd 1500 gives uzs 0.
     */
    private fun getPrice(price: ApiUserAdvertPrice?) = UserAdvertPriceData(
        usd = price?.usd.orDefault(EMPTY_LONG_VALUE),
        uzs = price?.uzs.orDefault(EMPTY_LONG_VALUE),
        postCurrency = price?.postCurrency.orDefault(EMPTY_INT_VALUE),
    )

    /**
     * The key runs through getStatus like the advert status, so a key matching none of the known
     * values becomes Empty.
     */
    private fun getStatusLabel(statusLabel: ApiUserAdvertStatusLabel?) = UserAdvertStatusLabelData(
        key = getStatus(status = statusLabel?.key.orEmpty()),
        label = statusLabel?.label.orEmpty()
    )

    /**
     * Missing keys or labels become empty strings, and button order is kept.
     */
    private fun getControlButtons(controlButtons: List<ApiUserAdvertButton>?): List<UserAdvertButtonData> {
        return controlButtons
            ?.map { controlButton ->
                UserAdvertButtonData(
                    key = controlButton.key.orEmpty(),
                    label = controlButton.label.orEmpty()
                )
            }
            .orEmpty()
    }

    /**
     * Payment buttons are mapped apart from control buttons and also carry a service name and a
     * price that defaults to zero.
     */
    private fun getPaymentButtons(paymentButtons: List<ApiUserAdvertPaymentButton>?): List<UserAdvertPaymentButtonData> {
        return paymentButtons
            ?.map { paymentButton ->
                UserAdvertPaymentButtonData(
                    key = paymentButton.key.orEmpty(),
                    label = paymentButton.label.orEmpty(),
                    serviceName = paymentButton.serviceName.orEmpty(),
                    price = paymentButton.price.orDefault(EMPTY_LONG_VALUE)
                )
            }
            .orEmpty()
    }

    /**
     * advertId comes from the advert, not the analytics payload, so a null analytics block still
     * yields an object holding the id, with empty strings elsewhere.
     */
    private fun getAnalytics(
        advertId: Long,
        analytics: ApiUserAdvertAnalytics?
    ) = UserAdvertAnalyticsData(
        advertId = advertId,
        status = analytics?.status.orEmpty(),
        section = analytics?.section.orEmpty(),
        category = analytics?.category.orEmpty(),
        region = analytics?.region.orEmpty(),
        city = analytics?.city.orEmpty(),
        mark = analytics?.mark.orEmpty(),
        model = analytics?.model.orEmpty()
    )

    /**
     * Compares the raw string with each known status value in turn and returns the first match,
     * and anything unmatched gives Empty. A new status needs its own branch here.
     */
    private fun getStatus(status: String?) = when (status) {
        UserAdvertStatusData.Moder.value -> UserAdvertStatusData.Moder
        UserAdvertStatusData.Live.value -> UserAdvertStatusData.Live
        UserAdvertStatusData.PaymentLive.value -> UserAdvertStatusData.PaymentLive
        UserAdvertStatusData.NeedAp.value -> UserAdvertStatusData.NeedAp
        UserAdvertStatusData.LimitPay.value -> UserAdvertStatusData.LimitPay
        UserAdvertStatusData.Removed.value -> UserAdvertStatusData.Removed
        UserAdvertStatusData.ExpiringLive.value -> UserAdvertStatusData.ExpiringLive
        else -> UserAdvertStatusData.Empty
    }
}

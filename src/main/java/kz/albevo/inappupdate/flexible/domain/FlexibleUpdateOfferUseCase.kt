package kz.albevo.inappupdate.flexible.domain

import java.util.concurrent.TimeUnit
import kz.albevo.inappupdate.domain.AppUpdateDataRepository

/**
 * Use case для определения необходимости предложения обновления.
 *
 * @param showMaxCount Максимум попыток показа.
 * @param waitDaysBeforeOffer Минимальное количество дней без обновления, после которого предлагается обновление.
 * @param appUpdateDataRepository Локальное хранилище.
 */
class FlexibleUpdateOfferUseCase(
    private val showMaxCount: Int,
    private val waitDaysBeforeOffer: Int,
    private val appUpdateDataRepository: AppUpdateDataRepository
) {

    /**
     * Определяет, нужно ли снова предложить обновление пользователю.
     *
     * @param clientVersionStalenessDays Количество дней, сколько пользователь не обновлялся.
     *
     * @return true, если нужно предложить, иначе false.
     */
    fun shouldOfferUpdate(clientVersionStalenessDays: Int?): Boolean {
        if (isFeatureDisabled()) return false

        val shownCount = appUpdateDataRepository.shownCount
        val lastShownTimeMillis = appUpdateDataRepository.lastShownTimeMillis

        // After showMaxCount offers the gap between offers grows from one day to 30 days; offers
        // never stop entirely. Both branches also require the staleness threshold.
        if (shownCount >= showMaxCount) {
            return hasMonthLeft(lastShownTimeMillis) && havePassed(clientVersionStalenessDays)
        } else {
            return hasDayLeft(lastShownTimeMillis) && havePassed(clientVersionStalenessDays)
        }
    }

    private fun havePassed(clientVersionStalenessDays: Int?): Boolean {
        // Null staleness counts as 0 days, so with waitDaysBeforeOffer above 0 an unknown
        // staleness never passes.
        return (clientVersionStalenessDays ?: DEFAULT_CLIENT_VERSION_STALENESS_DAYS) >= waitDaysBeforeOffer
    }

    private fun hasMonthLeft(lastShownTimeMillis: Long): Boolean {
        return System.currentTimeMillis() - lastShownTimeMillis >= ONE_MONTH_MILLIS
    }

    private fun hasDayLeft(lastShownTimeMillis: Long): Boolean {
        return System.currentTimeMillis() - lastShownTimeMillis >= ONE_DAY_MILLIS
    }

    private fun isFeatureDisabled(): Boolean {
        // A showMaxCount of 0 or less turns offers off completely.
        return showMaxCount <= NO_ATTEMPTS_COUNT
    }

}

private const val NO_ATTEMPTS_COUNT = 0
private const val DEFAULT_CLIENT_VERSION_STALENESS_DAYS = 0
private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
/**
 * A month here is a fixed 30 days.
 */
private val ONE_MONTH_MILLIS = TimeUnit.DAYS.toMillis(30)

/*
 * Serves the balance fill screen and bonus lookups from one repository. Loading fetches the screen
 * data and pushes the result to either the data observable or the error observable, so views
 * receive it through the paired subscribe and unsubscribe methods. Bonus lookup fetches the same
 * data again on every call and works out a bonus for the given amount.
 */
package kz.albevo.payments.domain.interactors

import kz.albevo.payments.domain.errors.ResponseException
import kz.albevo.payments.domain.models.Response
import kz.albevo.payments.domain.models.balancefillscreen.BalanceFillScreenData
import kz.albevo.payments.domain.models.balancefillscreen.Bonus
import kz.albevo.payments.domain.models.balancefillscreen.BonusInformation
import kz.albevo.payments.domain.repositories.BalanceFillRepository
import kz.albevo.sdk.util.observer.DefaultObservable
import kz.albevo.sdk.util.observer.Observable
import kz.albevo.sdk.util.observer.Observer

/**
 * Both observables default to fresh instances, so each interactor keeps its own subscribers unless
 * instances are passed in.
 */
class BalanceFillInteractor(
    private val balanceFillRepository: BalanceFillRepository,
    private val balanceFillScreenDataObservable: Observable<BalanceFillScreenData> = DefaultObservable(),
    private val errorMessageObservable: Observable<ResponseException> = DefaultObservable(),
) : BonusInformationUseCase, BalanceFillScreenUseCase {

    override fun loadBalanceFillScreen() {
        when (val balanceFillScreenData = balanceFillRepository.getBalanceFillScreenData()) {
            is Response.Success -> {
                balanceFillScreenDataObservable.post(balanceFillScreenData.result)
            }
            is Response.Error -> {
                errorMessageObservable.post(balanceFillScreenData.exception)
            }
        }
    }

    override fun subscribeToBalanceFillScreenData(subscriber: Observer<BalanceFillScreenData>) {
        balanceFillScreenDataObservable.subscribe(subscriber)
    }

    override fun unsubscribeFromBalanceFillScreenData(subscriber: Observer<BalanceFillScreenData>) {
        balanceFillScreenDataObservable.unsubscribe(subscriber)
    }

    override fun subscribeToResponseException(subscriber: Observer<ResponseException>) {
        errorMessageObservable.subscribe(subscriber)
    }

    override fun unsubscribeFromResponseException(subscriber: Observer<ResponseException>) {
        errorMessageObservable.unsubscribe(subscriber)
    }

    /**
     * Each bonus whose multiplier is nonzero and whose minimum the amount reaches overwrites the
     * previous result, so the last qualifying bonus in list order wins; an error response gives a
     * default BonusInformation.
     */
    override fun getBonusInformation(currentAmount: Long): BonusInformation {
        return when (val response = balanceFillRepository.getBalanceFillScreenData()) {
            is Response.Success -> {
                val bonuses = response.result.bonuses
                var maxBonus: Int? = null
                for (index in bonuses.indices) {
                    val bonusData = getBonusData(currentAmount, bonuses[index])
                    if (bonusData != null) {
                        maxBonus = bonusData.toInt()
                    }
                }
                BonusInformation(maxBonus)
            }
            is Response.Error -> BonusInformation()
        }
    }

    /**
     * Example: amount 1000, minValue 500 and multiplier 0.1f give 1000 * 0.1f = 100.0, truncated
     * to 100, while amount 400 gives null.
     */
    private fun getBonusData(currentAmount: Long, bonus: Bonus): Int? {
        val bonusMultiplier = bonus.bonusMultiplier
        return if (bonusMultiplier != 0.0f && currentAmount >= bonus.minValue) {
            (currentAmount * bonus.bonusMultiplier).toInt()
        } else {
            null
        }
    }
}

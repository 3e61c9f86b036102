package kz.albevo.payments.domain.interactors

import kz.albevo.payments.domain.errors.ResponseException
import kz.albevo.payments.domain.models.balancefillscreen.BalanceFillScreenData
import kz.albevo.sdk.util.observer.Observer

/**
 * Loads the balance fill screen and tells its subscribers of the data or of the error.
 */
interface BalanceFillScreenUseCase {
    fun loadBalanceFillScreen()

    fun subscribeToBalanceFillScreenData(subscriber: Observer<BalanceFillScreenData>)

    fun unsubscribeFromBalanceFillScreenData(subscriber: Observer<BalanceFillScreenData>)

    fun subscribeToResponseException(subscriber: Observer<ResponseException>)

    fun unsubscribeFromResponseException(subscriber: Observer<ResponseException>)
}

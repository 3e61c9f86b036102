/*
 * One-step contract: load the advertisement and report the result to the presenter.
 */
package uz.torvilio.success.domain

import uz.torvilio.success.presentation.PostApsPackageAppliedContract

interface GetSuccessAdvertisementUseCase {
    fun execute(presenter: PostApsPackageAppliedContract.Presenter)
}

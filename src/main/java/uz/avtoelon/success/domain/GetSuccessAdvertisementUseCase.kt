/*
 * Loads the success-screen advert and reports the result through presenter callbacks.
 */
package uz.avtoelon.success.domain

import uz.avtoelon.success.presentation.PostSuccessScreenContract

interface GetSuccessAdvertisementUseCase {
    fun execute(presenter: PostSuccessScreenContract.Presenter)
}

/*
 * Builds the similar-adverts price view model for Koin's viewModel definition, combining a
 * currency passed by the caller with locale and interactor services from the scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsViewModel
import uz.torvilio.util.AndroidUriWrapper

internal object PostSimilarAdvertsViewModelFactory : Function2<Scope, ParametersHolder, PostSimilarAdvertsViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostSimilarAdvertsViewModel {
        // The caller must supply the currency as the first parametersOf argument, typed as a
        // String. Koin fails here if it is missing or of another type.
        val currency: String = params.elementAt(0, String::class)
        return PostSimilarAdvertsViewModel(
            currency = currency,
            uriWrapper = AndroidUriWrapper(),
            url = "https://m.classifieds.example/wv/related/",
            localeHelper = scope.get(),
            similarAdvertsInteractor = scope.get()
        )
    }
}

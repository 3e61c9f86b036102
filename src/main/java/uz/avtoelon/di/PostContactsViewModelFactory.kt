/*
 * Builds the post-contacts view model from caller-supplied params, plus the contact interactor and
 * analytics facade resolved from the scope.
 */
package uz.avtoelon.di

import kz.albevo.postadvert.presentation.PostContactsViewModel
import kz.albevo.postadvert.presentation.model.PostContactsViewModelParams

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PostContactsViewModelFactory: (Scope, ParametersHolder) -> PostContactsViewModel = factory@ { scope, holder ->
    val params = holder.elementAt<PostContactsViewModelParams>(0, PostContactsViewModelParams::class)
    PostContactsViewModel(
        params = params,
        postContactInteractor = scope.get(),
        analyticsFacade = scope.get()
    )
}

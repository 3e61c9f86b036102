/*
 * Koin definition that builds the color-screen view model from a caller-supplied PostScreenData
 * plus seven dependencies resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.screen.color.PostColorViewModel

object PostColorViewModelDefinition : Function2<Scope, ParametersHolder, PostColorViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): PostColorViewModel {
        // The caller must pass a PostScreenData as injection parameter index 0; otherwise
        // elementAt fails. The other seven arguments are resolved by their inferred constructor
        // types.
        val screenData = holder.elementAt<PostScreenData>(0, PostScreenData::class)
        return PostColorViewModel(
            screenData,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}

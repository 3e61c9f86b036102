/*
 * Supplies Koin with an AdvertListFactory, taking its four collaborators from the resolving scope
 * by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.retention.presentation.AdvertListFactory

@Suppress("ObjectPropertyName", "ClassName")
internal object AdvertListFactoryDefinition : (Scope, ParametersHolder) -> AdvertListFactory {

    /**
     * The passed parameters go unused, and each dependency must be resolvable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertListFactory =
        AdvertListFactory(
            searchRouter = scope.get(),
            advertListRouter = scope.get(),
            photoListRouter = scope.get(),
            photoListAnalyticsGroupResolver = scope.get(),
        )
}

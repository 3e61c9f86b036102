/*
 * Koin definition that binds AdvertDetailsParametersMapper to its default implementation, which
 * receives the Android application context and a resource manager from the scope.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsParametersMapper
import uz.avtoelon.advert.details.presentation.mapper.DefaultAdvertDetailsParametersMapper

object AdvertDetailsParametersMapperDefinition : (Scope, ParametersHolder) -> AdvertDetailsParametersMapper {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsParametersMapper {
        // androidApplication() works only when Koin was started with an Android context, and
        // otherwise resolution throws.
        return DefaultAdvertDetailsParametersMapper(
            applicationContext = scope.androidApplication(),
            resourceManager = scope.get()
        )
    }
}

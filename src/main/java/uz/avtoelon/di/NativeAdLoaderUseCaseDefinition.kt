/*
 * Creates NativeAdLoaderUseCase from the Android Application and a NativeAdParametersDataSource,
 * both taken from Koin.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.composemvp.advertcard.presentation.nativead.data.NativeAdParametersDataSource
import uz.avtoelon.composemvp.advertcard.presentation.nativead.domain.NativeAdLoaderUseCase

internal object NativeAdLoaderUseCaseDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, NativeAdLoaderUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NativeAdLoaderUseCase {
        // androidApplication() throws if Koin was started without an Android context, so this
        // definition needs androidContext to be set at startup.
        return NativeAdLoaderUseCase(scope.androidApplication(), scope.get(NativeAdParametersDataSource::class, null, null))
    }
}

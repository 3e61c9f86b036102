/*
 * Koin factory for PhotoPickerViewModel: the config and SavedStateHandle come from caller
 * parameters by position, while the photo-loading use case and resource manager are resolved from
 * the scope.
 */
package kz.albevo.photopicker.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosUseCase
import kz.albevo.photopicker.presentation.PhotoPickerViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhotoPickerViewModelDefinition : Function2<Scope, ParametersHolder, PhotoPickerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhotoPickerViewModel {
        // Callers must pass the config at index 0 and the handle at index 1, in that order.
        val config: PhotoPickerConfig = parameters.elementAt(0, PhotoPickerConfig::class)
        val savedStateHandle: SavedStateHandle = parameters.elementAt(1, SavedStateHandle::class)
        return PhotoPickerViewModel(
            savedStateHandle,
            config,
            scope.get<LoadPhotosUseCase>(),
            scope.get<ResourceManager>()
        )
    }
}

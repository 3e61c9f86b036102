package kz.albevo.photopicker.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.photoviewer.presentation.PhotoViewerRouter
import kz.albevo.photopicker.presentation.PhotoPickerV2ViewModel
import kz.albevo.photopicker.presentation.PickerAbilityViewModel
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The picker screens of this package. The use cases, repositories, ExternalChoosePhotoRouter and
 * the photo file source built with photoFileProviderAuthorities come from the v2 module, which is
 * loaded beside this one.
 */
@Suppress("UNUSED_PARAMETER")
fun photoPickerModule(
    photoFileProviderAuthorities: (Scope) -> String
) = module {
    viewModel(definition = PhotoPickerViewModelDefinition)
    viewModel { (config: PhotoPickerConfig, state: SavedStateHandle) ->
        PhotoPickerV2ViewModel(
            savedStateHandle = state,
            photoPickerConfig = config,
            loadPhotosUseCase = get(),
            photoRepository = get(),
            permissionRepository = get(),
        )
    }
    viewModel { (state: SavedStateHandle) ->
        PickerAbilityViewModel(savedStateHandle = state, checkPickerAbilityUseCase = get())
    }
    factory { PhotoPickerRouter() }
    factory { PhotoViewerRouter() }
}

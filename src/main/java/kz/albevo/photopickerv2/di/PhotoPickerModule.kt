/*
 * Builds a Koin module that wires the photo picker's data sources, repositories, use cases,
 * routers and view models. The caller supplies a function that derives the file provider authority
 * from the Koin scope; only the FileLocalDataSource definition uses it. Repositories, use cases
 * and routers are factories, so each resolution creates a new instance. FileLocalDataSource and
 * PhotoPickerExperiment are shared singletons. Both view models receive their SavedStateHandle,
 * and the picker view model also its config, as parameters at resolution time.
 */
package kz.albevo.photopickerv2.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.fetcher.Fetcher
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopickerv2.data.DefaultPermissionRepository
import kz.albevo.photopickerv2.data.DefaultPhotoRepository
import kz.albevo.photopickerv2.data.DefaultStorageAvailabilityRepository
import kz.albevo.photopickerv2.data.FileLocalDataSource
import kz.albevo.photopickerv2.data.PhotoLocalDataSource
import kz.albevo.photopickerv2.domain.PhotoPickerExperiment
import kz.albevo.photopickerv2.domain.StorageAvailabilityRepository
import kz.albevo.photopickerv2.domain.repository.PermissionRepository
import kz.albevo.photopickerv2.domain.repository.PhotoRepository
import kz.albevo.photopickerv2.domain.usecase.CheckPickerAbilityUseCase
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosUseCase
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import kz.albevo.photopickerv2.presentation.album.AlbumItemDataMapper
import kz.albevo.photopickerv2.presentation.album.AlbumPhotoPickerListStateMapper
import kz.albevo.photopickerv2.presentation.album.AlbumTabRouter
import kz.albevo.photopickerv2.presentation.photolist.PhotoListRouter
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerRouter
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerTabsRouter
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerViewModel
import kz.albevo.photopickerv2.presentation.tabs.PickerAbilityViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * photoFileProviderAuthorities is called with the definition's scope when FileLocalDataSource is
 * first resolved, so it can resolve its own dependencies through that scope.
 */
fun photoPickerModule(
    photoFileProviderAuthorities: (Scope) -> String
) = module {

    single<FileLocalDataSource> {
        FileLocalDataSource(
            context = androidApplication(),
            fileProviderAuthorities = photoFileProviderAuthorities(this),
        )
    }

    // Creates its own PhotoLocalDataSource directly rather than resolving the factory below, while
    // the FileLocalDataSource comes from the shared single.
    factory<PhotoRepository> {
        DefaultPhotoRepository(
            photoLocalDataSource = PhotoLocalDataSource(androidApplication()),
            fileLocalDataSource = get(),
        )
    }

    factory { LoadPhotosUseCase(photoRepository = get()) }

    // Parameters are destructured by position, so callers must pass the config first and the
    // SavedStateHandle second. Both mappers are created per view model instead of being resolved
    // from the module.
    viewModel { (config: PhotoPickerConfig, state: SavedStateHandle) ->
        PhotoPickerViewModel(
            savedStateHandle = state,
            resourceManager = get(),
            photoPickerConfig = config,
            loadPhotosUseCase = get(),
            albumItemDataMapper = AlbumItemDataMapper(resourceManager = get()),
            permissionRepository = get(),
            albumPhotoPickerListStateMapper = AlbumPhotoPickerListStateMapper(resourceManager = get()),
        )
    }

    factory { ExternalChoosePhotoRouter() }
    factory { PhotoViewerRouter() }

    // Its dependency chain (use case, storage repository, local data source) is declared below;
    // Koin resolves definitions lazily, so their order in the module does not matter.
    viewModel { (state: SavedStateHandle) ->
        PickerAbilityViewModel(
            savedStateHandle = state,
            checkPickerAbilityUseCase = get(),
        )
    }

    factory { CheckPickerAbilityUseCase(storageAvailabilityRepository = get()) }
    factory<StorageAvailabilityRepository> {
        DefaultStorageAvailabilityRepository(photoLocalDataSource = get())
    }
    factory { PhotoLocalDataSource(context = androidApplication()) }
    factory<PermissionRepository> { DefaultPermissionRepository(context = androidApplication()) }
    factory { PhotoPickerTabsRouter() }
    factory { PhotoListRouter() }
    factory { AlbumTabRouter() }
    // Needs a Fetcher registered in another module; resolution fails if none exists.
    single { PhotoPickerExperiment(fetcher = get()) }
}

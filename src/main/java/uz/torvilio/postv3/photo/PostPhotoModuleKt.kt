/*
 * Registers the Koin definitions for the photo-attach step of advert posting. The view model is
 * built from two values the caller passes in, plus dependencies taken from the container. A single
 * shared photo repository sits under every photo use case, while processors, validators, routers
 * and upload or removal use cases are built fresh on each request. Because the use cases all share
 * that repository, a photo added from the gallery or camera is seen by the init, restore, remove,
 * undo and upload use cases. Definitions are built lazily, so dependencies declared elsewhere,
 * such as ResourceManager and PermissionRepository, must be loaded before first use.
 */
@file:JvmName("PostPhotoModuleKt")

package uz.torvilio.postv3.photo

import androidx.lifecycle.SavedStateHandle
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.repository.AdvertStatusRepository
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.torvilio.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.torvilio.postv3.photo.data.BitmapCreator
import uz.torvilio.postv3.photo.data.BitmapRotator
import uz.torvilio.postv3.photo.data.DefaultPhotoProcessor
import uz.torvilio.postv3.photo.data.DefaultPhotoUploadRepository
import uz.torvilio.postv3.photo.data.DefaultPostAttachPhotoRepository
import uz.torvilio.postv3.photo.data.DefaultUpdateAdvertPhotoRepository
import uz.torvilio.postv3.photo.data.FileLocalDataSource
import uz.torvilio.postv3.photo.data.PostPhotoListDataSource
import uz.torvilio.postv3.photo.domain.FileSizeValidator
import uz.torvilio.postv3.photo.domain.PhotoDimensionValidator
import uz.torvilio.postv3.photo.domain.PhotoProcessor
import uz.torvilio.postv3.photo.domain.PhotoUploadRepository
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.UpdateAdvertPhotoRepository
import uz.torvilio.postv3.photo.domain.usecase.AddPhotoFromCameraUseCase
import uz.torvilio.postv3.photo.domain.usecase.AddPhotoFromGalleryUseCase
import uz.torvilio.postv3.photo.domain.usecase.InitAndLoadPhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.RemovePhotoFromServerUseCase
import uz.torvilio.postv3.photo.domain.usecase.RemovePhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.RestoreStatePhotosUseCase
import uz.torvilio.postv3.photo.domain.usecase.StorePhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.UndoRemovePhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.UploadPhotosUseCase
import uz.torvilio.postv3.photo.photopreview.PostAdvertDisplayPhotoRouter
import uz.torvilio.postv3.photo.presentation.IntentFactory
import uz.torvilio.postv3.photo.presentation.IntentResultParser
import uz.torvilio.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.torvilio.postv3.photo.presentation.mapper.PhotoViewDataMapper
import uz.torvilio.postv3.photo.presentation.view.dialog.AttachPhotoDialogRouter
import uz.torvilio.postv3.photo.presentation.viewmodel.PostAttachPhotoViewModel

public val postPhotoModule: Module = module {
    // The caller must pass the SavedStateHandle and the PostScreenData as injection parameters, in
    // that order. Passing a different count or order makes the destructuring fail at runtime, not
    // at compile time.
    viewModel { (savedStateHandle: SavedStateHandle, screenData: PostScreenData) ->
        val mapper = PhotoViewDataMapper()
        // These lookups run every time a view model is created. Any use case registered with
        // factory therefore yields new instances per view model, while PostAttachPhotoRepository
        // is the same shared single.
        val getParametersUseCase = get<GetParametersUseCase>()
        val saveAndGoForwardUseCase = get<SaveAndGoForwardUseCase>()
        val initAndLoadPhotoUseCase = get<InitAndLoadPhotoUseCase>()
        val restoreStatePhotosUseCase = get<RestoreStatePhotosUseCase>()
        val addPhotoFromGalleryUseCase = get<AddPhotoFromGalleryUseCase>()
        val addPhotoFromCameraUseCase = get<AddPhotoFromCameraUseCase>()
        val removePhotoUseCase = get<RemovePhotoUseCase>()
        val permissionRepository = get<PermissionRepository>()
        val postAttachPhotoRepository = get<PostAttachPhotoRepository>()
        val resourceManager = get<ResourceManager>()
        val undoRemovePhotoUseCase = get<UndoRemovePhotoUseCase>()
        val photoSizeExceptionMessageFactory = get<PhotoSizeExceptionMessageFactory>()
        val postErrorMessageFactory = get<PostErrorMessageFactory>()
        val analyticsFacade = get<PostAdvertAnalyticsFacade>()
        // The constructor arguments are positional and must follow the constructor's declared
        // order. The permission name string sits between permissionRepository and
        // postAttachPhotoRepository, so reordering the constructor means reordering this list.
        PostAttachPhotoViewModel(
            savedStateHandle,
            screenData,
            getParametersUseCase,
            saveAndGoForwardUseCase,
            initAndLoadPhotoUseCase,
            restoreStatePhotosUseCase,
            addPhotoFromGalleryUseCase,
            addPhotoFromCameraUseCase,
            undoRemovePhotoUseCase,
            removePhotoUseCase,
            permissionRepository,
            "android.permission.WRITE_EXTERNAL_STORAGE",
            postAttachPhotoRepository,
            resourceManager,
            mapper,
            photoSizeExceptionMessageFactory,
            postErrorMessageFactory,
            analyticsFacade
        )
    }
    // Declared as single, so one instance holds the photo list and local files for the whole Koin
    // context. It outlives each view model. FileLocalDataSource receives the application context
    // rather than a screen's context.
    single<PostAttachPhotoRepository> {
        DefaultPostAttachPhotoRepository(
            FileLocalDataSource(androidApplication()),
            PostPhotoListDataSource()
        )
    }
    // Registered as factory, so each PhotoProcessor request builds a new processor with its own
    // bitmap creator, rotator and dimension validator.
    factory<PhotoProcessor> {
        DefaultPhotoProcessor(BitmapCreator(), BitmapRotator(), PhotoDimensionValidator())
    }
    factory { RestoreStatePhotosUseCase(get<PostAttachPhotoRepository>()) }
    factory { FileSizeValidator() }
    // Combines the shared repository with a fresh processor and size validator. It is the common
    // step behind both the gallery and camera add use cases.
    factory {
        StorePhotoUseCase(
            get<PostAttachPhotoRepository>(),
            get<PhotoProcessor>(),
            get<FileSizeValidator>()
        )
    }
    // Each add use case resolves its own StorePhotoUseCase, and all of those instances still write
    // to the same shared repository.
    factory { AddPhotoFromGalleryUseCase(get<PostAttachPhotoRepository>(), get<StorePhotoUseCase>()) }
    factory { AddPhotoFromCameraUseCase(get<PostAttachPhotoRepository>(), get<StorePhotoUseCase>()) }
    factory { InitAndLoadPhotoUseCase(get<PostAttachPhotoRepository>()) }
    factory { RemovePhotoUseCase(get<PostAttachPhotoRepository>()) }
    factory { AttachPhotoDialogRouter() }
    factory { PostAdvertDisplayPhotoRouter() }
    // Receives its own UndoRemovePhotoUseCase instance, separate from the one given to the view
    // model, because both are declared as factory.
    factory {
        RemovePhotoFromServerUseCase(get<UpdateAdvertPhotoRepository>(), get<UndoRemovePhotoUseCase>())
    }
    // TorvilioApiClient and AdvertStatusRepository are resolved from the container and must be
    // registered in a loaded module, or Koin fails when this factory first runs.
    factory<PhotoUploadRepository> { DefaultPhotoUploadRepository(get<TorvilioApiClient>()) }
    // Combines network upload with the shared local photo list and the advert status taken from
    // the container.
    factory {
        UploadPhotosUseCase(
            get<PhotoUploadRepository>(),
            get<PostAttachPhotoRepository>(),
            get<AdvertStatusRepository>()
        )
    }
    factory { UndoRemovePhotoUseCase(get<PostAttachPhotoRepository>()) }
    factory<UpdateAdvertPhotoRepository> { DefaultUpdateAdvertPhotoRepository(get<TorvilioApiClient>()) }
    factory { PhotoSizeExceptionMessageFactory(get<ResourceManager>()) }
    // Uses the application context, so the created factory keeps no reference to a screen.
    factory { IntentFactory(androidApplication()) }
    factory { IntentResultParser() }
}

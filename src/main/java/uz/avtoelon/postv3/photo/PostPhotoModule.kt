/*
 * Wires, with Koin, the photo-attach step of posting an advert, from the view model down to
 * storage, processing and network repositories. The view model is built per request from a
 * screen-data object and a SavedStateHandle supplied at the call site, while its use cases and
 * repositories come from the graph. PostAttachPhotoRepository, the two supervisor scopes and the
 * permission-dialog result data source are singletons; every other binding is a factory that
 * yields a new object per resolution. Because the repository is shared, the add, restore, store
 * and upload use cases all operate on one photo list.
 */
package uz.avtoelon.postv3.photo

import androidx.lifecycle.SavedStateHandle
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.permissions.Permission
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.photo.data.BitmapCreator
import uz.avtoelon.postv3.photo.data.BitmapRotator
import uz.avtoelon.postv3.photo.data.DefaultPhotoProcessor
import uz.avtoelon.postv3.photo.data.DefaultPhotoUploadRepository
import uz.avtoelon.postv3.photo.data.DefaultPostAttachPhotoRepository
import uz.avtoelon.postv3.photo.data.DefaultPostAttachPhotoSystemPermissionDialogResultRepository
import uz.avtoelon.postv3.photo.data.DefaultUpdateAdvertPhotoRepository
import uz.avtoelon.postv3.photo.data.FileLocalDataSource
import uz.avtoelon.postv3.photo.data.PostAttachPhotoSystemPermissionDialogResultLocalDataSource
import uz.avtoelon.postv3.photo.data.PostPhotoListDataSource
import uz.avtoelon.postv3.photo.domain.FileSizeValidator
import uz.avtoelon.postv3.photo.domain.PhotoDimensionValidator
import uz.avtoelon.postv3.photo.domain.PhotoProcessor
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoSystemPermissionDialogResultRepository
import uz.avtoelon.postv3.photo.domain.UpdateAdvertPhotoRepository
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromCameraUseCase
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromGalleryUseCase
import uz.avtoelon.postv3.photo.domain.usecase.InitAndLoadPhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.RemovePhotoFromServerUseCase
import uz.avtoelon.postv3.photo.domain.usecase.RemovePhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.RestoreStatePhotosUseCase
import uz.avtoelon.postv3.photo.domain.usecase.StorePhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.UndoRemovePhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.UploadPhotosUseCase
import uz.avtoelon.postv3.photo.photopreview.PostAdvertDisplayPhotoRouter
import uz.avtoelon.postv3.photo.presentation.IntentResultParser
import uz.avtoelon.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.avtoelon.postv3.photo.presentation.mapper.PhotoViewDataMapper
import uz.avtoelon.postv3.photo.presentation.viewmodel.PostAttachPhotoViewModel
import uz.avtoelon.postv3.presentation.DeletePhotoSupervisorScope
import uz.avtoelon.postv3.presentation.UploadPhotoSupervisorScope

/**
 * Qualifier shared by the upload-repository binding and its single lookup in UploadPhotosUseCase;
 * both must use the same name, and an unqualified get<PhotoUploadRepository>() would not match
 * this binding.
 */
private const val DEFAULT_PHOTO_UPLOAD_REPOSITORY = "default_photo_upload_repository"

val postPhotoModule = module {
    // Koin hands over the runtime parameters by position, so callers must pass the PostScreenData
    // first and the SavedStateHandle second. PhotoViewDataMapper is constructed directly rather
    // than resolved. The gallery permission comes from Permission.Gallery.value.
    factory { (postScreenData: PostScreenData, state: SavedStateHandle) ->

        PostAttachPhotoViewModel(
            savedStateHandle = state,
            screenData = postScreenData,
            getParametersUseCase = get<GetParametersUseCase>(),
            saveAndGoForwardUseCase = get<SaveAndGoForwardUseCase>(),
            initAndLoadPhotoUseCase = get<InitAndLoadPhotoUseCase>(),
            restorePhotosUseCase = get<RestoreStatePhotosUseCase>(),
            addPhotoFromGalleryUseCase = get<AddPhotoFromGalleryUseCase>(),
            addPhotoFromCameraUseCase = get<AddPhotoFromCameraUseCase>(),
            undoRemovePhotoUseCase = get<UndoRemovePhotoUseCase>(),
            removePhotoUseCase = get<RemovePhotoUseCase>(),
            removePhotoFromServerUseCase = get<RemovePhotoFromServerUseCase>(),
            permissionRepository = get<PermissionRepository>(),
            galleryPermission = Permission.Gallery.value,
            postAttachPhotoRepository = get<PostAttachPhotoRepository>(),
            resourceManager = get<ResourceManager>(),
            photoViewDataMapper = PhotoViewDataMapper(),
            photoSizeExceptionMessageFactory = get<PhotoSizeExceptionMessageFactory>(),
            postErrorMessageFactory = get<PostErrorMessageFactory>(),
            postAdvertAnalyticsFacade = get<PostAdvertAnalyticsFacade>(),
            postCurrentAdvertRepository = get<PostCurrentAdvertRepository>(),
            postAdvertPhotoAnalyticsFacade = get<PostAdvertPhotoAnalyticsFacade>(),
            uploadPhotoSupervisorScope = get<UploadPhotoSupervisorScope>(),
            deletePhotoSupervisorScope = get<DeletePhotoSupervisorScope>(),
            postAttachPhotoSystemPermissionDialogResultRepository = get<PostAttachPhotoSystemPermissionDialogResultRepository>()
        )
    }
    // A singleton, so every use case and view model sees the same photo list and file storage; as
    // a factory, each consumer would start with its own empty PostPhotoListDataSource.
    // FileLocalDataSource takes androidApplication(), which needs the Koin start-up to have an
    // Android context registered.
    single<PostAttachPhotoRepository> {
        val localDataSource = FileLocalDataSource(androidApplication())
        val listLocalDataSource = PostPhotoListDataSource()
        DefaultPostAttachPhotoRepository(
            localDataSource = localDataSource,
            photoListDataSource = listLocalDataSource
        )
    }
    // Each resolution builds a new processor with its own bitmap creator, rotator and dimension
    // validator; the byte-size check lives separately in FileSizeValidator.
    factory<PhotoProcessor> {
        DefaultPhotoProcessor(
            bitmapCreator = BitmapCreator(),
            bitmapRotator = BitmapRotator(),
            sizeValidator = PhotoDimensionValidator()
        )
    }
    factory {
        RestoreStatePhotosUseCase(
            get<PostAttachPhotoRepository>()
        )
    }
    factory {
        FileSizeValidator()
    }
    // Combines the shared repository, a new photo processor and a file-size validator. Both the
    // gallery and camera use cases below resolve their own StorePhotoUseCase through this factory.
    factory {
        StorePhotoUseCase(
            get<PostAttachPhotoRepository>(),
            get<PhotoProcessor>(),
            get<FileSizeValidator>()
        )
    }
    factory {
        AddPhotoFromGalleryUseCase(
            get<PostAttachPhotoRepository>(), get<StorePhotoUseCase>()
        )
    }
    factory {
        AddPhotoFromCameraUseCase(
            get<PostAttachPhotoRepository>(), get<StorePhotoUseCase>()
        )
    }
    // The bare get() takes its type from the constructor parameter, so that type must be bound in
    // some loaded module or resolution fails at runtime.
    factory {
        InitAndLoadPhotoUseCase(get())
    }
    factory {
        RemovePhotoUseCase(get())
    }
    factory { PostAdvertDisplayPhotoRouter() }
    // Depends on UndoRemovePhotoUseCase, which is declared further down; Koin resolves on demand,
    // so the order of declarations inside the module does not matter.
    factory {
        RemovePhotoFromServerUseCase(
            get<UpdateAdvertPhotoRepository>(),
            get<UndoRemovePhotoUseCase>()
        )
    }
    // Bound only under the named qualifier, so it is reachable solely through a lookup that names
    // DEFAULT_PHOTO_UPLOAD_REPOSITORY.
    factory<PhotoUploadRepository>(qualifier = named(DEFAULT_PHOTO_UPLOAD_REPOSITORY)) {
        DefaultPhotoUploadRepository(get<AvtoelonApiClient>())
    }
    factory {
        UploadPhotosUseCase(
            get<PhotoUploadRepository>(qualifier = named(DEFAULT_PHOTO_UPLOAD_REPOSITORY)),
            get<PostAttachPhotoRepository>(),
            get<AdvertStatusRepository>()
        )
    }
    factory {
        UndoRemovePhotoUseCase(get())
    }
    // A new repository wrapping the API client on each resolution; it is consumed by
    // RemovePhotoFromServerUseCase.
    factory<UpdateAdvertPhotoRepository> { DefaultUpdateAdvertPhotoRepository(get<AvtoelonApiClient>()) }
    factory {
        PhotoSizeExceptionMessageFactory(get())
    }
    factory {
        IntentResultParser()
    }
    // Singletons, so every PostAttachPhotoViewModel receives the same upload scope and the same
    // delete scope.
    single {
        UploadPhotoSupervisorScope()
    }
    single {
        DeletePhotoSupervisorScope()
    }
    // The repository is a factory, but each instance wraps the single data source declared below,
    // so the stored dialog result is shared across instances.
    factory<PostAttachPhotoSystemPermissionDialogResultRepository> {
        DefaultPostAttachPhotoSystemPermissionDialogResultRepository(
            localDataSource = get<PostAttachPhotoSystemPermissionDialogResultLocalDataSource>()
        )
    }
    // Persists through the Settings.Editor resolved from the graph; that binding must be provided
    // by another loaded module.
    single {
        PostAttachPhotoSystemPermissionDialogResultLocalDataSource(
            editor = get<Settings.Editor>()
        )
    }
}

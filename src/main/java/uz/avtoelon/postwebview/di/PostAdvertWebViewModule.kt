/*
 * Koin module that wires the post-advert web view screen: a router, the view model, a JavaScript
 * bridge callback and the use cases that the bridge relies on. Every definition here is a factory
 * or view-model entry, so each request gets a new instance and nothing is shared between screens.
 * The view model is resolved with a caller-supplied SavedStateHandle, while all other
 * collaborators come from whatever modules are loaded alongside this one.
 */
package uz.avtoelon.postwebview.di

import androidx.lifecycle.SavedStateHandle
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.permissions.Permission
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.postwebview.domain.usecase.ConstructPostWebViewUrlUseCase
import uz.avtoelon.postwebview.domain.usecase.PostWebViewApplyPackageUseCase
import uz.avtoelon.postwebview.domain.usecase.PostWebViewGoToNativeScreenUseCase
import uz.avtoelon.postwebview.domain.usecase.SaveAuthCredentialUseCase
import uz.avtoelon.postwebview.domain.usecase.SendScriptAnalyticsEventUseCase
import uz.avtoelon.postwebview.presentation.PostAdvertWebViewJsCallback
import uz.avtoelon.postwebview.presentation.PostAdvertWebViewJsEventListener
import uz.avtoelon.postwebview.presentation.PostAdvertWebViewModel
import uz.avtoelon.postwebview.presentation.PostAdvertWebViewRouter
import uz.avtoelon.postwebview.presentation.PostPhotoUploadProgressBottomSheetRouter
import uz.avtoelon.util.AndroidUriWrapper

// SECTION: ViewModel layer
val postAdvertWebViewModule = module {
    // A new router is created on each injection, so it holds no state across screens.
    factory { PostAdvertWebViewRouter() }

    // Resolving this needs parametersOf with a SavedStateHandle, or Koin cannot build it. The base
    // URL reads the Koin property and falls back to the literal default when the property is
    // unset. Every get() must match a definition in some loaded module, or creation fails when the
    // view model is first requested.
    viewModel { (handle: SavedStateHandle) ->
        PostAdvertWebViewModel(
            savedStateHandle = handle,
            baseUrl = getProperty("spa_webview_endpoint_property", "https://webview.classifieds.example/"),
            cookieManager = get(),
            credentialStorage = get(),
            installationId = get(),
            localeRepository = get(),
            postAttachPhotoSystemPermissionDialogResultRepository = get(),
            permissionRepository = get(),
            postAttachPhotoRepository = get(),
            postCurrentAdvertRepository = get(),
            webViewLogsRepository = get(),
            postAdvertPhotoAnalyticsFacade = get(),
            postAdvertAnalyticsFacade = get(),
            paymentAnalyticsFacade = get(),
            cdnCookiesFacade = get(),
            galleryPermission = Permission.Gallery.value,
            restorePhotosUseCase = get(),
            addPhotoFromGalleryUseCase = get(),
            addPhotoFromCameraUseCase = get(),
            saveWebViewPhotosJsonParamsUseCase = get(),
            uploadWebViewPhotosUseCase = get(),
            photoBase64FormatterUseCase = get(),
            saveAuthCredentialUseCase = get(),
            postWebViewGoToNativeScreenUseCase = get(),
            goForwardUseCase = get(),
            sendScriptAnalyticsEventUseCase = get(),
            postWebViewApplyPackageUseCase = get(),
            payPaidPackageUseCase = get(),
            constructPostWebViewUrlUseCase = get(),
            clearDraftUseCase = get(),
            photoBase64FormatterRestoreUseCase = get(),
            photoSizeExceptionMessageFactory = get(),
            uploadedPhotosResponseScriptDataSource = get(),
            localPhotoBase64DataRestoreDataSource = get(),
            promoterSavingKeyLocalDataSource = get(),
            resourceManager = get(),
            objectMapper = ObjectMapper(),
        )
    }
    // SECTION: JSBridge Listener Callback
    factory { (listener: PostAdvertWebViewJsEventListener) -> PostAdvertWebViewJsCallback(listener) }

    // SECTION: UseCases (JavaScript Interface callback related)
    factory { SaveAuthCredentialUseCase(get(), get(), objectMapper = ObjectMapper()) }
    // Each use case below creates its own ObjectMapper instead of sharing one from the container.
    factory { PostWebViewGoToNativeScreenUseCase(get(), objectMapper = ObjectMapper()) }
    factory { SendScriptAnalyticsEventUseCase(get(), objectMapper = ObjectMapper()) }
    // Both get() calls are resolved by the type of each constructor parameter, in declaration
    // order.
    factory { PostWebViewApplyPackageUseCase(get(), get(), objectMapper = ObjectMapper()) }
    // AndroidUriWrapper is constructed directly here rather than resolved, so a module override
    // cannot replace it.
    factory { ConstructPostWebViewUrlUseCase(get(), AndroidUriWrapper()) }

    // NOTE: navigation-related stuff
    factory { PostPhotoUploadProgressBottomSheetRouter() }
}

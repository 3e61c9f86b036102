/*
 * Koin module that wires the web view photo upload flow, from the upload use cases through a
 * qualified PhotoUploadRepository down to a Retrofit-backed data source. Everything is a factory,
 * so each injection builds a new object, except the script data source, which is a single shared
 * instance.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.postv3.photo.data.WebViewPhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.MultipartBodyFactory
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.api.UploadPhotoWebViewApiService
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadPhotoWebViewDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadedPhotosResponseScriptDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase.SaveWebViewPhotosJsonParamsUseCase
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase.UploadWebViewPhotosUseCase

val postAdvertWebViewPhotoNativeUploadModule = module {
    factory {
        SaveWebViewPhotosJsonParamsUseCase(
            postCurrentAdvertRepository = get(),
            objectMapper = ObjectMapper()
        )
    }
    factory {
        // The repository is fetched by qualifier because it is registered only under that name.
        UploadWebViewPhotosUseCase(
            resourceManager = get(),
            photoUploadRepository = get(named(WEB_VIEW_PHOTO_UPLOAD_REPOSITORY)),
            photoRepository = get(),
            postCurrentAdvertRepository = get(),
            uploadedPhotosResponseScriptDataSource = get()
        )
    }
    // Bound as the PhotoUploadRepository interface plus qualifier, so lookups must request that
    // type and name.
    factory<PhotoUploadRepository>(named(WEB_VIEW_PHOTO_UPLOAD_REPOSITORY)) {
        WebViewPhotoUploadRepository(
            uploadPhotoWebViewDataSource = get(),
            uploadedPhotosResponseScriptDataSource = get()
        )
    }
    factory { MultipartBodyFactory(androidApplication()) }
    factory {
        UploadPhotoWebViewDataSource(
            apiService = get<Retrofit>(named("api_retrofit")).create(
                UploadPhotoWebViewApiService::class.java
            ),
            multipartBodyFactory = get()
        )
    }
    // Single, so the use case and repository share one instance.
    single { UploadedPhotosResponseScriptDataSource(objectMapper = ObjectMapper()) }
}

/**
 * One constant keeps declaration and lookup qualifiers identical.
 */
private const val WEB_VIEW_PHOTO_UPLOAD_REPOSITORY =
    "web_view_photo_upload_repository"

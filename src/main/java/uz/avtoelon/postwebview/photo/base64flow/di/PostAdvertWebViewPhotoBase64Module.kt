/*
 * Wires the web-view photo base64 flow into Koin: a formatter and a bitmap processor feed the
 * repository, the formatting use case wraps that repository, and the restore use case wraps the
 * formatting one. Each object is built anew per request, except the restore data source, which
 * both use cases share.
 */
package uz.avtoelon.postwebview.photo.base64flow.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.avtoelon.postv3.photo.data.BitmapCreator
import uz.avtoelon.postv3.photo.data.BitmapRotator
import uz.avtoelon.postv3.photo.domain.PhotoDimensionValidator
import uz.avtoelon.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.avtoelon.postwebview.photo.base64flow.data.LocalPhotoBase64DataRestoreDataSource
import uz.avtoelon.postwebview.photo.base64flow.data.PhotoBase64Formatter
import uz.avtoelon.postwebview.photo.base64flow.data.PhotoBitmapProcessor
import uz.avtoelon.postwebview.photo.base64flow.data.repository.DefaultPhotoBase64FormatterRepository
import uz.avtoelon.postwebview.photo.base64flow.domain.repository.PhotoBase64FormatterRepository
import uz.avtoelon.postwebview.photo.base64flow.domain.usecase.PhotoBase64FormatterRestoreUseCase
import uz.avtoelon.postwebview.photo.base64flow.domain.usecase.PhotoBase64FormatterUseCase

internal val postAdvertWebViewPhotoBase64Module = module {

    factory { PhotoBase64Formatter() }
    // The bitmap helpers are built inline, so each processor gets its own and they cannot be
    // replaced through Koin.
    factory {
        PhotoBitmapProcessor(
            bitmapCreator = BitmapCreator(),
            bitmapRotator = BitmapRotator(),
            sizeValidator = PhotoDimensionValidator()
        )
    }
    // Bound under the interface type, so get<PhotoBase64FormatterRepository>() finds it, while a
    // lookup by the concrete class would not.
    factory<PhotoBase64FormatterRepository> {
        DefaultPhotoBase64FormatterRepository(
            get<ObjectMapper>(),
            get<PhotoBase64Formatter>(),
            get<PhotoBitmapProcessor>(),
            get<PhotoSizeExceptionMessageFactory>()
        )
    }
    factory {
        PhotoBase64FormatterUseCase(
            get<PhotoBase64FormatterRepository>(),
            get<LocalPhotoBase64DataRestoreDataSource>()
        )
    }

    // single keeps one data source for the whole container. Declaring it after its users is fine
    // because Koin resolves definitions only when they are requested.
    single<LocalPhotoBase64DataRestoreDataSource> { LocalPhotoBase64DataRestoreDataSource() }

    factory {
        PhotoBase64FormatterRestoreUseCase(
            get<PhotoBase64FormatterUseCase>(),
            get<LocalPhotoBase64DataRestoreDataSource>()
        )
    }
}

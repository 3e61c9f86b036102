/*
 * Provides a Koin-shaped factory for photo attachment storage.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.photo.DefaultPhotoAttachStorage
import uz.torvilio.post.photo.PhotoAttachStorage

/**
 * Ignores both arguments and returns a new DefaultPhotoAttachStorage, exposed as
 * PhotoAttachStorage.
 */
internal val photoAttachStorageFactory: Function2<Scope, ParametersHolder, PhotoAttachStorage> =
        { _, _ ->
            DefaultPhotoAttachStorage()
        }

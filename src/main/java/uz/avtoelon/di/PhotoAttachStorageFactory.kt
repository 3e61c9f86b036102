/*
 * Koin definition binding the photo-attach storage interface to a default implementation that
 * takes no dependencies.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.photo.DefaultPhotoAttachStorage
import uz.avtoelon.post.photo.PhotoAttachStorage

internal val PhotoAttachStorageFactory: Definition<PhotoAttachStorage> = {
    DefaultPhotoAttachStorage()
}

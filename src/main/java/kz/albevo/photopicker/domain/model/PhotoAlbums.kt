package kz.albevo.photopicker.domain.model

import kz.albevo.photopickerv2.domain.model.Photo

/**
 * Album names of the photos, each once, in the order they first appear.
 */
internal fun List<Photo>.createAlbums(): List<String> = map { it.album }.distinct()

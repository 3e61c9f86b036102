package kz.albevo.kolespresso.data

/**
 * Advert parameters that give an advert [photoCount] photos, [moderatedPhotoCount] of them moderated.
 */
object FakePhotoParametersData {

    fun getPhotoParametersMap(photoCount: Int, moderatedPhotoCount: Int): Map<String, Any> = mapOf(
        "photos_count" to photoCount,
        "moderated_photos_count" to moderatedPhotoCount
    )
}

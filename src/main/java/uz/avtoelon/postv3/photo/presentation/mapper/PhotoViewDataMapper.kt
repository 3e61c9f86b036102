/*
 * Converts domain photos into list items, dropping removed ones and marking the first remaining
 * photo as the main one.
 */
package uz.avtoelon.postv3.photo.presentation.mapper

import javax.inject.Inject
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData

class PhotoViewDataMapper @Inject constructor() {

    /**
     * Filtering runs before indexing, so if the first photo was removed, the second one becomes
     * index 0 and is marked main.
     */
    fun mapPhotoDataList(photoList: List<PhotoData>): List<PhotoViewData> =
        photoList
            .filter { !it.wasRemoved }
            .mapIndexed { index: Int, photoData: PhotoData ->
                PhotoViewData(
                    photoData = photoData,
                    isMainPhoto = index == MAIN_PHOTO_POSITION
                )
            }

}

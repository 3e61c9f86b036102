/*
 * Converts domain photos into view data, dropping removed ones and marking the first remaining
 * photo as main.
 */
package uz.torvilio.postv3.photo.presentation.mapper

import uz.torvilio.postv3.photo.domain.model.PhotoData
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData

private const val MAIN_PHOTO_POSITION = 0

class PhotoViewDataMapper {

    fun mapPhotoDataList(photoList: List<PhotoData>): List<PhotoViewData> {
        return photoList
            .filter { photoData -> !photoData.wasRemoved }
            .mapIndexed { index, photoData ->
                val isMainPhoto = index == MAIN_PHOTO_POSITION
                PhotoViewData(photoData, isMainPhoto)
            }
    }

}

/*
 * Parcelable list item wrapping a domain photo together with its main-photo flag.
 */
package uz.torvilio.postv3.photo.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import uz.torvilio.postv3.photo.domain.model.PhotoData

@Parcelize
data class PhotoViewData(
    val photoData: PhotoData,
    val isMainPhoto: Boolean = false
) : PostAttachPhotoViewData(), Parcelable {

    /**
     * Left out of the parcel because the initializer recomputes it from photoData whenever the
     * object is rebuilt.
     */
    @IgnoredOnParcel
    val photoPath: String = photoData.photoPath
}

/*
 * Holds one attached photo: its optional server id, its path, and flags for upload and removal.
 */
package uz.avtoelon.postv3.photo.domain.model

import java.io.Serializable

data class PhotoData(
    var id: Long? = null,
    val photoPath: String,
    var isUploaded: Boolean,
    val wasRemoved: Boolean = false
) : Serializable{
    /**
     * Only id and photoPath count here and in hashCode, so two entries that differ only in
     * isUploaded or wasRemoved are equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is PhotoData &&
                id == other.id &&
                photoPath == other.photoPath
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + photoPath.hashCode()
        return result
    }
}

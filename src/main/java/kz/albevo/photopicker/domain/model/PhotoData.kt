package kz.albevo.photopicker.domain.model

import java.io.Serializable

data class PhotoData(
    var id: Long? = null,
    val photoPath: String,
    var isUploaded: Boolean,
    val wasRemoved: Boolean = false
) : Serializable {

    // Identity is defined by id and path only; upload and removal flags are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoData) return false
        return id == other.id && photoPath == other.photoPath
    }

    /**
     * Uses the same fields as equals so hash-based collections agree; a null id contributes 0.
     */
    override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + photoPath.hashCode()
}

package uz.torvilio.postv3.photo.domain.model

import java.io.Serializable

data class PhotoData(
    val id: Long? = null,
    val photoPath: String,
    val isUploaded: Boolean,
    val wasRemoved: Boolean = false,
) : Serializable {

    // Identity is defined by id and photoPath only; upload and removal flags are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoData) return false
        return id == other.id && photoPath == other.photoPath
    }

    /**
     * Uses only id and photoPath, matching equals. A null id counts as 0, so copies that differ
     * only in flags are equal.
     */
    override fun hashCode(): Int {
        return (id?.hashCode() ?: 0) * 31 + photoPath.hashCode()
    }
}

package uz.torvilio.postv3.photo.domain

/**
 * Maximum available file size in MB.
 */
private const val FILE_SIZE_MAX_MB = 8f

internal class FileSizeValidator {

    /**
     * The limit is inclusive: 8.0 MB passes, 8.01 MB fails.
     */
    fun isFileSizeValid(fileSizeInMb: Float): Boolean {
        return fileSizeInMb <= FILE_SIZE_MAX_MB
    }
}

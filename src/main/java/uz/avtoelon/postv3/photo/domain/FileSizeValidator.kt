/*
 * Accepts sizes up to and including 8 MB; exactly 8.0 passes.
 */
package uz.avtoelon.postv3.photo.domain

class FileSizeValidator {

    fun isFileSizeValid(fileSizeInMb: Float): Boolean {
        return fileSizeInMb <= FILE_SIZE_MAX_MB
    }
}

private const val FILE_SIZE_MAX_MB: Float = 8f

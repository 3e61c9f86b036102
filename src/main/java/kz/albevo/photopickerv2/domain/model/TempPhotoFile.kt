/*
 * A temporary file plus its URI as a string, returned by PhotoRepository.getTempFileForPhoto.
 */
package kz.albevo.photopickerv2.domain.model

import java.io.File

data class TempPhotoFile(
    val file: File,
    val fileUri: String
)

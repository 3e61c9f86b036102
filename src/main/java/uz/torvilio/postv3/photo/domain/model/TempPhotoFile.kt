/*
 * Pairs a temporary photo File with its URI string.
 */
package uz.torvilio.postv3.photo.domain.model

import java.io.File

data class TempPhotoFile(val file: File, val fileUri: String)

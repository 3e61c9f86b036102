/*
 * Pairs a file with a URI string for it, both kept as given.
 */
package uz.avtoelon.postv3.photo.domain.model

import java.io.File

data class TempPhotoFile(val file: File, val fileUri: String)

/*
 * Describes the archived advert and its screen; analytics events copy these fields.
 */
package uz.avtoelon.useradverts.archive.presentation.model

import java.io.Serializable

data class ArchiveAdvertData(
    val advertId: Long,
    val sectionName: String?,
    val categoryName: String?,
    val categoryId: String?,
    val screen: String
) : Serializable

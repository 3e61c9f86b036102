/*
 * Pairs a reason name and type with a title; analytics receives the alias.
 */
package uz.avtoelon.useradverts.archive.presentation.model

import java.io.Serializable

data class ArchiveReasonData(
    val archiveReasonName: ArchiveReasonName,
    val archiveReasonType: ArchiveReasonType,
    val reasonTitle: String,
    val reasonAlias: String? = null
) : Serializable

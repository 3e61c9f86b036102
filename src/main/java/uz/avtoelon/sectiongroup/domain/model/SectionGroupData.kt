/*
 * Immutable model of a section group: title, expanded flag and its categories.
 */
package uz.avtoelon.sectiongroup.domain.model

import kz.albevo.sdk.util.Translatable

data class SectionGroupData(
    val id: Long,
    val title: Translatable,
    val isExpanded: Boolean,
    val categories: List<SectionGroupCategoryData>,
)

/*
 * One filter option, carrying its id, key, group id, parent flag and icon.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterScreenParameterItem(
    val id: Int,
    val label: Translatable,
    val key: String,
    val isParent: Boolean,
    val groupId: Int,
    val icon: String
)

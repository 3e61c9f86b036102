package kz.albevo.kolesadesign.lists_items

/**
 * One selected entry of a [GroupParameterValueArrowView]; id tells the caller which one was
 * tapped or cleared.
 */
data class SelectedItemData(
    val id: Int,
    val title: String?,
    val subtitle: String? = null
)

/**
 * Selected entries shown together under groupLabel.
 */
data class SelectedItemDataGroup(
    val groupLabel: String,
    val items: List<SelectedItemData>
)

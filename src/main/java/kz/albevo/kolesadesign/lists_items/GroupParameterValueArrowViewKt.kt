package kz.albevo.kolesadesign.lists_items

/**
 * True when no group holds an item, including when there are no groups.
 */
internal fun List<SelectedItemDataGroup>.isEmptyItems(): Boolean = all { it.items.isEmpty() }

/*
 * Pairs a menu key string with its translatable label.
 */
package uz.avtoelon.menu.model

import uz.avtoelon.category.domain.model.TranslatableLabel

data class MenuData(
    val key: String,
    val label: TranslatableLabel
)

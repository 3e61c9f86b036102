/*
 * Holds a grid entry's key together with its translatable label.
 */
package uz.avtoelon.sections.model

import uz.avtoelon.category.domain.model.TranslatableLabel

data class GridSection(
        val key: String,
        val label: TranslatableLabel
)

package uz.torvilio.sections.model

import uz.torvilio.category.domain.model.TranslatableLabel

/**
 * Holds a section key together with its translatable label.
 */
data class GridSection(
        val key: String,
        val label: TranslatableLabel
)

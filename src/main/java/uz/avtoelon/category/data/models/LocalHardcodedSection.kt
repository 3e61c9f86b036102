/*
 * Plain value pairing a section id with a category id, compared by both fields.
 */
package uz.avtoelon.category.data.models

data class LocalHardcodedSection(val sectionId: Long, val categoryId: Long)

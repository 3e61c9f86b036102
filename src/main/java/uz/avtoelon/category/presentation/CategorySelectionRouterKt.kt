/*
 * Bundle keys for the section id and title passed between category-selection fragments.
 */
package uz.avtoelon.category.presentation

const val SECTION_ID_KEY = "section_id"
const val SECTION_TITLE_KEY = "section_title"

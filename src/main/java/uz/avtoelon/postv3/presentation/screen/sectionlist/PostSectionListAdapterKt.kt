/*
 * View type ids that the adapter returns for header rows and parameter rows.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

const val POST_SECTION_LIST_VIEW_HEADER = 1

const val POST_SECTION_LIST_VIEW_ITEM = 2

/*
 * View type ids the adapter uses to choose row layouts, with -1 meaning neither kind.
 */
@file:JvmName("SectionGroupAdapterKt")

package uz.avtoelon.sectiongroup.presentation.adapter

const val SECTION_GROUP_CATEGORY_VIEW_TYPE = 1
internal const val SECTION_GROUP_NO_VIEW_TYPE = -1
const val SECTION_GROUP_HEADER_VIEW_TYPE = 0

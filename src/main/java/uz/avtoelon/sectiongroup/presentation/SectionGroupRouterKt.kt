/*
 * Bundle key under which the router stores section group navigation data.
 */
@file:JvmName("SectionGroupRouterKt")

package uz.avtoelon.sectiongroup.presentation

const val SECTION_GROUP_NAVIGATION_DATA = "section_group_navigation_data"

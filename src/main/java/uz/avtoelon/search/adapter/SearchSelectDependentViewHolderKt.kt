/*
 * Title shown when the bound parameter has no form label.
 */
package uz.avtoelon.search.adapter

internal const val EMPTY_TITLE = ""

/*
 * Fallback title used when a parameter has no form label.
 */
package uz.avtoelon.post.params.adapter

internal const val EMPTY_TITLE = ""

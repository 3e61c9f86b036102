/*
 * Parameter key under which the header's category is sent to analytics.
 */
package uz.avtoelon.post.params.analytics

internal const val CATEGORY = "category"

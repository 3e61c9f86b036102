/*
 * Holds a file-private constant naming -1 as the empty category id.
 */
package uz.avtoelon.post.photo.analytics

private const val EMPTY_CATEGORY_ID: Long = -1

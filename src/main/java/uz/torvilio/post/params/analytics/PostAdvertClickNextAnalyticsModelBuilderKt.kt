/*
 * Declares a file-private key for the category parameter, visible only inside this file.
 */
package uz.torvilio.post.params.analytics

private const val CATEGORY = "category"

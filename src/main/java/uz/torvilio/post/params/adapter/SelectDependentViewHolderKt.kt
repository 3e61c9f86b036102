/*
 * Declares a file-private title constant that is visible only inside this file.
 */
package uz.torvilio.post.params.adapter

private const val EMPTY_TITLE = ""

/*
 * Holds a file-private constant for the error_description key.
 */
package uz.avtoelon.message.data

private const val ERROR_DESCRIPTION = "error_description"

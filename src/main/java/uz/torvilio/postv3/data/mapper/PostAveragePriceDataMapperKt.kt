/*
 * Declares an empty-string constant visible only within this file.
 */
package uz.torvilio.postv3.data.mapper

private const val EMPTY_STRING = ""

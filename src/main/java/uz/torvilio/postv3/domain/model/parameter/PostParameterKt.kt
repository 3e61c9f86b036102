/*
 * Declares a file-private empty-string constant in this package.
 */
package uz.torvilio.postv3.domain.model.parameter

private const val EMPTY_VALUE = ""

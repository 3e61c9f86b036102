/*
 * Default parameterName for HtmlValueDbModel when no name is given.
 */
package uz.avtoelon.database.model

internal const val EMPTY_VALUE = ""

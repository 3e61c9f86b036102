/*
 * Declares two file-private string constants, visible only inside this file.
 */
package uz.avtoelon.searchv2.presentation.brandmodels

private const val EMPTY_QUERY = ""
private const val EMPTY_STRING = ""

/*
 * Holds only a private empty-string constant, visible within this file.
 */
package uz.avtoelon.postv3.domain.model.parameter

private const val EMPTY_VALUE = ""

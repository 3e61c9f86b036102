/*
 * An exception with no message or cause, visible only inside this module.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

internal class UnknownApiResponseException : Exception()

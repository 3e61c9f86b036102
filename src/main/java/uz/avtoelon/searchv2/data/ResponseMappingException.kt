/*
 * Module-internal exception whose message, supplied by the thrower, overrides the one from
 * Exception.
 */
package uz.avtoelon.searchv2.data

internal class ResponseMappingException(override val message: String) : Exception()

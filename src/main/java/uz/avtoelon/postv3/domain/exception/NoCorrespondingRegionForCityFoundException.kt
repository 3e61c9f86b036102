/*
 * Exception type with no message or cause; only its class identifies the failure.
 */
package uz.avtoelon.postv3.domain.exception

class NoCorrespondingRegionForCityFoundException : Exception()

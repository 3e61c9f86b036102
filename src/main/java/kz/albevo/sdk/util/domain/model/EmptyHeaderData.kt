/*
 * Gives a HeaderData whose key and value are both passed as empty strings.
 */
package kz.albevo.sdk.util.domain.model

class EmptyHeaderData: HeaderData("", "")

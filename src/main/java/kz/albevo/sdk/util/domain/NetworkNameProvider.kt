/*
 * Contract for supplying a network name as a non-null String.
 */
package kz.albevo.sdk.util.domain

interface NetworkNameProvider {

    fun getNetworkName(): String

}

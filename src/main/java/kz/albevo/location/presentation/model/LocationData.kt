/*
 * Holds a location either as a coordinates string or as an address string.
 */
package kz.albevo.location.presentation.model

sealed class LocationData
{
    data class CoordinatesData(
            val coordinates: String
    ) : LocationData()

    data class AddressData(
            val address: String
    ) : LocationData()
}

/*
 * Holds the filter values of a saved search as parsed from JSON and turns them back into a map
 * keyed by the same JSON names. Jackson fills each property from the key in its @JsonProperty and
 * ignores keys the class does not declare. toMutableMap then emits one entry per non-null
 * property, passing each value through convertListToMutableMap. The exceptions are year, which
 * converts itself, and auto.run, which is reduced to its "to" value. @Parcelize lets the whole
 * object travel in a Parcel.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so a JSON object that lacks any of these keys still deserializes,
 * with the missing ones left null. Most filters are kept as raw strings. Only year and auto.run
 * are nested objects, and only auto.car.mm is typed as a list of integers.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQueryData(
    @JsonProperty("region.list")
    val regionList: String?,
    @JsonProperty("has-bargain")
    val hasBargain: String?,
    @JsonProperty("auto.car.transm")
    val autoCarTransmission: String?,
    @JsonProperty("auto.car.complectation")
    val autoCarComplectation: String?,
    @JsonProperty("year")
    val year: ApiFavoriteSearchQueryDataYear?,
    @JsonProperty("auto.color")
    val autoColor: String?,
    @JsonProperty("auto.fuel")
    val autoFuel: String?,
    @JsonProperty("rent")
    val rent: String?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("region")
    val region: String?,
    @JsonProperty("auto.run")
    val autoRun: ApiFavoriteSearchQueryDataAutoRun?,
    @JsonProperty("auto.car.mm")
    val autoCarMm: List<Int>?,
    @JsonProperty("auto.car.order")
    val autoCarOrder: String?,
    @JsonProperty("auto.truck.body")
    val autoTruckBody: String?,
    @JsonProperty("auto.truck.make")
    val autoTruckMake: String?,
    @JsonProperty("spare.condition")
    val spareCondition: String?,
    @JsonProperty("wheel-size")
    val wheelSize: String?,
    @JsonProperty("wheel-height")
    val wheelheight: String?,
    @JsonProperty("wheel-tire-type")
    val wheelTireType: String?,
    @JsonProperty("wheel-disc-type")
    val wheelDiskType: String?,
    @JsonProperty("wheel-pcd")
    val wheelPcd: String?,
    @JsonProperty("auto.bus.body")
    val autoBusBody: String?,
    @JsonProperty("auto.bus.make")
    val autoBusMake: String?,
    @JsonProperty("auto.spec.body")
    val autoSpecBody: String?,
    @JsonProperty("auto.spec.make")
    val autoSpecMake: String?,
    @JsonProperty("spare.special.make")
    val spareSpecialMake: String?,
    @JsonProperty("special.rent.type")
    val specialRentType: String?,
    @JsonProperty("service-repairs-type")
    val serviceRepairsType: String?,
    @JsonProperty("service-services-type")
    val serviceServicesType: String?,
    @JsonProperty("service-tunings-type")
    val serviceTuningsType: String?,
    @JsonProperty("auto.moto.make")
    val autoMotoMake: String?,
    @JsonProperty("auto.moto.body")
    val autoMotoBody: String?,
    @JsonProperty("auto.water.type")
    val autoWaterType: String?,
    @JsonProperty("wheel-width")
    val wheelWidth: String?,
    @JsonProperty("owner")
    val owner: String?,
    @JsonProperty("in-bazaar")
    val isOnBazaar: String?,
) : Parcelable {

    // Builds the result by testing each property in a fixed sequence and adding an entry only when
    // the value is present. Absent filters produce no key at all rather than a null value, so an
    // object whose properties are all null yields an empty map.
    fun toMutableMap(): Map<String, Any?> {
        // mutableMapOf returns a LinkedHashMap, so keys come out in the order of the checks below
        // rather than the order the properties are declared in.
        val data = mutableMapOf<String, Any?>()

        // The null check on a val also smart-casts it to non-null, which lets it be passed to
        // convertListToMutableMap, since that function takes a non-null Any.
        if (regionList != null) {
            data["region.list"] = convertListToMutableMap(regionList)
        }

        if (hasBargain != null) {
            data["has-bargain"] = convertListToMutableMap(hasBargain)
        }

        if (autoCarTransmission != null) {
            data["auto.car.transm"] = convertListToMutableMap(autoCarTransmission)
        }

        if (autoCarComplectation != null) {
            data["auto.car.complectation"] = convertListToMutableMap(autoCarComplectation)
        }

        // The year object supplies its own map form, so its inner keys are decided by
        // ApiFavoriteSearchQueryDataYear and not here.
        if (year != null) {
            data["year"] = year.toMutableMap()
        }

        if (autoColor != null) {
            data["auto.color"] = convertListToMutableMap(autoColor)
        }

        if (autoFuel != null) {
            data["auto.fuel"] = convertListToMutableMap(autoFuel)
        }

        if (rent != null) {
            data["rent"] = convertListToMutableMap(rent)
        }

        if (type != null) {
            data["type"] = convertListToMutableMap(type)
        }

        if (region != null) {
            data["region"] = convertListToMutableMap(region)
        }

        if (autoRun != null) {
            // Only the "to" bound of the mileage filter is copied. When autoRun exists but its
            // "to" is null, "auto.run" is still added, holding an empty map.
            data["auto.run"] = mutableMapOf<String, Any>().apply { autoRun.to?.let { put("to", it) } }
        }

        if (autoCarMm != null) {
            // This is the only List-typed property, so it is the only value that
            // convertListToMutableMap wraps. For example, [12, 34] becomes {"nonOrKey": [12, 34]},
            // while a string such as the region value passes through unchanged.
            data["auto.car.mm"] = convertListToMutableMap(autoCarMm)
        }

        if (autoCarOrder != null) {
            data["auto.car.order"] = convertListToMutableMap(autoCarOrder)
        }

        if (autoTruckBody != null) {
            data["auto.truck.body"] = convertListToMutableMap(autoTruckBody)
        }

        if (autoTruckMake != null) {
            data["auto.truck.make"] = convertListToMutableMap(autoTruckMake)
        }

        if (spareCondition != null) {
            data["spare.condition"] = convertListToMutableMap(spareCondition)
        }

        if (wheelSize != null) {
            data["wheel-size"] = convertListToMutableMap(wheelSize)
        }

        if (wheelheight != null) {
            data["wheel-height"] = convertListToMutableMap(wheelheight)
        }

        if (wheelTireType != null) {
            data["wheel-tire-type"] = convertListToMutableMap(wheelTireType)
        }

        if (wheelDiskType != null) {
            data["wheel-disc-type"] = convertListToMutableMap(wheelDiskType)
        }

        if (wheelPcd != null) {
            data["wheel-pcd"] = convertListToMutableMap(wheelPcd)
        }

        // wheel-width is checked here with the other wheel filters, even though its property is
        // declared after auto.water.type. It therefore sits after wheel-pcd in the resulting map.
        if (wheelWidth != null) {
            data["wheel-width"] = convertListToMutableMap(wheelWidth)
        }

        if (autoBusBody != null) {
            data["auto.bus.body"] = convertListToMutableMap(autoBusBody)
        }

        if (autoBusMake != null) {
            data["auto.bus.make"] = convertListToMutableMap(autoBusMake)
        }

        if (autoSpecBody != null) {
            data["auto.spec.body"] = convertListToMutableMap(autoSpecBody)
        }

        if (autoSpecMake != null) {
            data["auto.spec.make"] = convertListToMutableMap(autoSpecMake)
        }

        if (autoMotoMake != null) {
            data["auto.moto.make"] = convertListToMutableMap(autoMotoMake)
        }

        if (autoMotoBody != null) {
            data["auto.moto.body"] = convertListToMutableMap(autoMotoBody)
        }

        if (autoWaterType != null) {
            data["auto.water.type"] = convertListToMutableMap(autoWaterType)
        }

        if (spareSpecialMake != null) {
            data["spare.special.make"] = convertListToMutableMap(spareSpecialMake)
        }

        if (specialRentType != null) {
            data["special.rent.type"] = convertListToMutableMap(specialRentType)
        }

        if (serviceRepairsType != null) {
            data["service-repairs-type"] = convertListToMutableMap(serviceRepairsType)
        }

        if (serviceServicesType != null) {
            data["service-services-type"] = convertListToMutableMap(serviceServicesType)
        }

        if (serviceTuningsType != null) {
            data["service-tunings-type"] = convertListToMutableMap(serviceTuningsType)
        }

        if (owner != null) {
            data["owner"] = convertListToMutableMap(owner)
        }

        if (isOnBazaar != null) {
            data["in-bazaar"] = convertListToMutableMap(isOnBazaar)
        }

        // The caller gets a read-only Map view of the LinkedHashMap built above. That view keeps
        // the insertion order of the checks.
        return data
    }

    // Lists are wrapped under the "nonOrKey" key; other values are returned unchanged.
    private fun convertListToMutableMap(any: Any): Any = if (any is List<*>) {
        mutableMapOf("nonOrKey" to any)
    } else {
        any
    }
}

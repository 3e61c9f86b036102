/*
 * Resolves the drawable for a category row by comparing its name against the constants declared
 * alongside.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import androidx.annotation.DrawableRes

import uz.avtoelon.R

/**
 * Maps a category name to its icon; unknown names fall back to the car icon.
 */
class CategoryIconFactory {

    @DrawableRes
    fun getCategoryIcon(categoryName: String): Int {
        // Names are matched exactly and case-sensitively. For example, "auto.car.credit" and
        // "spectehnika" have no branch, so they fall through to the car icon.
        return when (categoryName) {
            // шины и диски
            SPARE_WHEEL_DISC_NAME -> R.drawable.ic_rims_category
            SPARE_WHEEL_TIRE_NAME -> R.drawable.ic_tires_category

            AUTO_TRUCK_NAME -> R.drawable.ic_commercial_truck_category
            AUTO_WATER_NAME -> R.drawable.ic_water_transport_category
            SPARE_CONSUMABLES_NAME -> R.drawable.ic_oil_category
            SERVICE_SPECIAL_RENT_NAME -> R.drawable.ic_commercial_rent_category
            SPARE_ACCESSORIES_NAME -> R.drawable.ic_accessories_category
            SPARE_CARSFORPARTS_NAME -> R.drawable.ic_auto_for_parts_category
            SPARE_SPECIAL_PARTS_NAME -> R.drawable.ic_commercial_spareparts_category
            // SERVICE_SPECIAL_NAME shares the "others" icon with SERVICE_OTHER_NAME.
            SPARE_SPECIAL_TIREDISC_NAME -> R.drawable.ic_commercial_rims_category
            SERVICE_OTHER_NAME -> R.drawable.ic_service_others_category
            AUTO_BUS_NAME -> R.drawable.ic_commercial_bus_category
            // Matches the fallback icon, so removing this branch would not change the result for
            // this name.
            AUTO_CAR_NAME -> R.drawable.ic_car_category
            AUTO_MOTO_NAME -> R.drawable.ic_moto_category
            AUTO_SPEC_NAME -> R.drawable.ic_commercial_special_category
            SERVICE_SERVICES_NAME -> R.drawable.ic_service_category
            SPARE_PARTS_NAME -> R.drawable.ic_spare_spares_category
            SERVICE_REPAIR_NAME -> R.drawable.ic_service_repair_category
            SERVICE_TUNING_NAME -> R.drawable.ic_service_tuning_category
            SERVICE_SPECIAL_NAME -> R.drawable.ic_service_others_category
            else -> R.drawable.ic_car_category
        }
    }
}

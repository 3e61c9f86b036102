/*
 * Maps an exact category name key to the drawable for its icon, using plain string equality on the
 * full dotted key. Any name without a branch, AUTO_CAR_NAME included, falls back to
 * ic_car_category_select, so every call returns a drawable id.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import androidx.annotation.DrawableRes
import uz.torvilio.R

class CategoryIconFactory {
    @DrawableRes
    fun getCategoryIcon(categoryName: String) : Int {
         // For example, "spare.wheel.tire" gives ic_tires_category, while "spare.wheel" matches no
         // branch and gets the default icon.
         return when(categoryName) {
             SERVICE_SERVICES_NAME -> R.drawable.ic_service_category
             SERVICE_REPAIR_NAME -> R.drawable.ic_service_repair_category
             SERVICE_TUNING_NAME -> R.drawable.ic_service_tuning_category
             SERVICE_OTHER_NAME -> R.drawable.ic_service_others_category
             AUTO_MOTO_NAME -> R.drawable.ic_moto_category
             SPARE_PARTS_NAME -> R.drawable.ic_spare_spares_category
             SPARE_WHEEL_TIRE_NAME -> R.drawable.ic_tires_category
             SPARE_WHEEL_DISC_NAME -> R.drawable.ic_rims_category
             SPARE_CONSUMABLES_NAME -> R.drawable.ic_oil_category
             SPARE_ACCESSORIES_NAME -> R.drawable.ic_accessories_category
             SPARE_CARSFORPARTS_NAME -> R.drawable.ic_auto_for_parts_category
             AUTO_WATER_NAME -> R.drawable.ic_water_transport_category
             AUTO_TRUCK_NAME -> R.drawable.ic_commercial_truck_category
             AUTO_BUS_NAME -> R.drawable.ic_commercial_bus_category
             AUTO_SPEC_NAME -> R.drawable.ic_commercial_special_category
             SPARE_SPECIAL_PARTS_NAME -> R.drawable.ic_commercial_spareparts_category
             // This key shares its drawable with SERVICE_OTHER_NAME.
             SERVICE_SPECIAL_NAME -> R.drawable.ic_service_others_category
             SPARE_SPECIAL_TIREDISC_NAME -> R.drawable.ic_commercial_rims_category
             SERVICE_SPECIAL_RENT_NAME -> R.drawable.ic_commercial_rent_category
           else -> R.drawable.ic_car_category_select
        }
    }
}

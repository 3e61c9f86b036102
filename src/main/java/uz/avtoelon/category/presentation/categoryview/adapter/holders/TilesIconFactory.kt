/*
 * Maps a tile name to the drawable resource id of its icon.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import androidx.annotation.DrawableRes
import uz.avtoelon.R

class TilesIconFactory {
    @DrawableRes
    fun getTileIcon(tileName: String): Int {
        // Names must match exactly. Any other name, including an empty one, falls back to the car
        // icon, so every input gets a valid resource.
        return when (tileName) {
            "auto.car" -> R.drawable.tile_auto_car_icon
            "auto.truck" -> R.drawable.tile_truck_icon
            "spectehnika" -> R.drawable.tile_spec_tech_icon
            "zapchasti" -> R.drawable.tile_spare_part_icon
            "uslugi" -> R.drawable.tile_services_icon
            "auto.car.credit" -> R.drawable.tile_auto_car_credit_icon
            "advert.post" -> R.drawable.tile_post_icon
            else -> R.drawable.tile_auto_car_icon
        }
    }
}

/*
 * Category name keys that the icon and description lookups compare by exact string equality. Among
 * these, AUTO_SPEC_TEHNIKA_NAME, AUTO_CAR_CREDIT_NAME, SERVICE_USLUGI_NAME, ZAPCHASTI_NAME and
 * ADVERT_POST_NAME have no icon branch and resolve to the car icon. Names that share a prefix,
 * such as the spare parts pair, still match independently.
 */
@file:JvmName("CategoryIconFactoryKt")

package uz.avtoelon.category.presentation.categoryview.adapter.holders

const val AUTO_WATER_NAME = "auto.water"

const val AUTO_BUS_NAME = "auto.bus"

const val AUTO_SPEC_NAME = "auto.spec"

const val AUTO_SPEC_TEHNIKA_NAME = "spectehnika"

const val AUTO_TRUCK_NAME = "auto.truck"

const val AUTO_CAR_NAME = "auto.car"

const val AUTO_CAR_CREDIT_NAME = "auto.car.credit"

const val AUTO_MOTO_NAME = "auto.moto"

const val SERVICE_OTHER_NAME = "service.other"

const val SERVICE_USLUGI_NAME = "uslugi"

const val SERVICE_REPAIR_NAME = "service.repair"

const val SERVICE_SERVICES_NAME = "service.services"

const val SERVICE_SPECIAL_NAME = "service.special"

const val SERVICE_SPECIAL_RENT_NAME = "service.special.rent"

const val SERVICE_TUNING_NAME = "service.tuning"

const val SPARE_SPECIAL_TIREDISC_NAME = "spare.special.tiredisc"

const val SPARE_WHEEL_TIRE_NAME = "spare.wheel.tire"

const val SPARE_WHEEL_DISC_NAME = "spare.wheel.disc"

const val SPARE_ACCESSORIES_NAME = "spare.accessory.main"

const val SPARE_CONSUMABLES_NAME = "spare.consumables"

const val SPARE_CARSFORPARTS_NAME = "spare.carsforparts"

const val ZAPCHASTI_NAME = "zapchasti"

/**
 * Only this name and two others have a description in getCategoryDescription.
 */
const val SPARE_PARTS_NAME = "spare.parts"
const val SPARE_SPECIAL_PARTS_NAME = "spare.special.parts"

const val ADVERT_POST_NAME = "advert.post"

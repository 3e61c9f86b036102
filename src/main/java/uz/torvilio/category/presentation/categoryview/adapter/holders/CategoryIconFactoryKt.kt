/*
 * Dotted category name keys, grouped by the auto, spare and service prefixes, which the icon and
 * description factories match against. The factories compare whole strings, so these values must
 * equal the incoming names exactly, including case and every segment.
 */
@file:JvmName("CategoryIconFactoryKt")

package uz.torvilio.category.presentation.categoryview.adapter.holders

/**
 * CategoryIconFactory has no branch for this key, so it resolves to the default icon.
 */
const val AUTO_CAR_NAME = "auto.car"

const val AUTO_BUS_NAME = "auto.bus"

const val AUTO_TRUCK_NAME = "auto.truck"

const val AUTO_SPEC_NAME = "auto.spec"

const val AUTO_MOTO_NAME = "auto.moto"

const val AUTO_WATER_NAME = "auto.water"

const val SPARE_PARTS_NAME = "spare.parts"

/**
 * Unlike the other spare keys, this one ends in ".main", and only the full string matches.
 */
const val SPARE_ACCESSORIES_NAME = "spare.accessory.main"

const val SPARE_CONSUMABLES_NAME = "spare.consumables"

const val SPARE_CARSFORPARTS_NAME = "spare.carsforparts"

const val SPARE_WHEEL_DISC_NAME = "spare.wheel.disc"

const val SPARE_WHEEL_TIRE_NAME = "spare.wheel.tire"

const val SPARE_SPECIAL_PARTS_NAME = "spare.special.parts"

const val SPARE_SPECIAL_TIREDISC_NAME = "spare.special.tiredisc"

const val SERVICE_SERVICES_NAME = "service.services"

const val SERVICE_REPAIR_NAME = "service.repair"

const val SERVICE_TUNING_NAME = "service.tuning"

const val SERVICE_OTHER_NAME = "service.other"

const val SERVICE_SPECIAL_NAME = "service.special"

const val SERVICE_SPECIAL_RENT_NAME = "service.special.rent"

/*
 * Lookups over a parameter list: three match a fixed name string, two match a concrete subtype,
 * and each returns the first match or null.
 */
package uz.torvilio.postv3.domain.model.parameter

fun List<PostParameter>.findBrandParameter(): PostParameter? {
    return find { it.name == "auto.car.mm" }
}

fun List<PostParameter>.findModelParameter(): PostParameter? {
    return find { it.name == "auto.cat.mm" }
}

fun List<PostParameter>.findPositionParameter(): PostParameter? {
    return find { it.name == "auto.car.complectation" }
}

/**
 * Only the first photo list counts; any later one in the list is ignored.
 */
fun List<PostParameter>.findPhotoListParameter(): PostParameterPhotoList? {
    return filterIsInstance<PostParameterPhotoList>().firstOrNull()
}

fun List<PostParameter>.findContactsParameter(): PostParameterContacts? {
    return filterIsInstance<PostParameterContacts>().firstOrNull()
}

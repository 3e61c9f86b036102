/*
 * Lookups over a parameter list. Brand, model, position and description match by an exact name
 * string, while photo list and contacts match by subclass; each returns the first hit or null.
 */
package uz.avtoelon.postv3.domain.model.parameter

fun List<PostParameter>.findBrandParameter(): PostParameter? = this.find { it.name == "auto.car.mm" }

fun List<PostParameter>.findModelParameter(): PostParameter? = this.find { it.name == "auto.cat.mm" }

fun List<PostParameter>.findPositionParameter(): PostParameter? = this.find { it.name == "auto.car.complectation" }

fun List<PostParameter>.findDescriptionParameter(): PostParameter? = this.find { it.name == "text" }

fun List<PostParameter>.findPhotoListParameter(): PostParameterPhotoList? =
    this.filterIsInstance<PostParameterPhotoList>().firstOrNull()

/**
 * A plain PostParameter of type Contacts is not returned; only PostParameterContacts instances
 * match.
 */
fun List<PostParameter>.findContactsParameter(): PostParameterContacts? =
    this.filterIsInstance<PostParameterContacts>().firstOrNull()

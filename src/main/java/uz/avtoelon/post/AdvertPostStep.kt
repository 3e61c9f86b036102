/*
 * The four steps of posting an advert, declared in this order.
 */
package uz.avtoelon.post

enum class AdvertPostStep {
	CATEGORIES_STEP,
	PARAMETERS_STEP,
	CONTACTS_STEP,
	PHOTOS_STEP
}

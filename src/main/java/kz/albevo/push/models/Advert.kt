package kz.albevo.push.models

/**
 * The advert that a push is about.
 */
class Advert(val id: Long, val ownerId: Long, val storageId: String)

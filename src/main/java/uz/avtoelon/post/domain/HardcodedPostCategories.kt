/*
 * Fixed category ids for new and used car adverts.
 */
package uz.avtoelon.post.domain

const val AUTO_NEW_CAR_CATEGORY = 82L
const val AUTO_USED_CAR_CATEGORY = 2L

/*
 * Groups a phone list with one email and a nullable flag for adding phones.
 */
package kz.albevo.authentication.settings.phonelist.domain.model

import kz.albevo.authentication.domain.model.Phone

data class Contacts(
        val phones: List<Phone>,
        val email: String,
        val allowAddPhone: Boolean?
)

/*
 * Email of the contacts step: the field state and the email to post, where null means no email.
 */
package kz.albevo.postadvert.domain

import kz.albevo.postadvert.domain.model.EmailFieldData

interface PostContactEmailUseCase {

    suspend fun getEmailFieldState(): EmailFieldData

    suspend fun getEmailForAdvertPost(): String?
}

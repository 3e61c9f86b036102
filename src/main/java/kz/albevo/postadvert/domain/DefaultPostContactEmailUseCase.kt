package kz.albevo.postadvert.domain

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.postadvert.domain.model.EmailFieldData

class DefaultPostContactEmailUseCase(
  private val userRepository: UserRepository,
  private val postContactRepository: PostContactRepository
) : PostContactEmailUseCase {

  override suspend fun getEmailFieldState(): EmailFieldData {
    val user = userRepository.getCurrentUser(true)
    val isGeneratedEmail = user?.email?.endsWith("@generated-mail.example") == true
    val isLoggedInUser = user != null
    val email = if (isGeneratedEmail.not() && user != null) user.email else null
    val isEmailEdited = isGeneratedEmail.or(isLoggedInUser.not())
    return EmailFieldData(email, true, isEmailEdited)
  }

  override suspend fun getEmailForAdvertPost(): String? {
    val user = userRepository.getCurrentUser()
    var email = user?.email
    if (email != null && email.endsWith("@generated-mail.example")) {
      //generated email
      email = postContactRepository.getSavedEmail()
    } else if (email == null) {
      email = postContactRepository.getSavedEmail()
    }
    return email
  }
}

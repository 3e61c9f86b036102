package kz.albevo.postadvert.domain

import kotlinx.coroutines.runBlocking
import kz.albevo.authentication.domain.PhoneRepository
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.authentication.validator.LoginValidator

/**
 * The contacts of an advert being posted: the user's phones and the ones added while posting,
 * those the user chose to show, and the email.
 */
@Suppress("LongParameterList")
class PostContactInteractor(
    private val userRepository: UserRepository,
    private val postContactRepository: PostContactRepository,
    private val phoneRepository: PhoneRepository,
    private val loginValidator: LoginValidator,
    private val simplePhoneNumberFormatter: SimplePhoneNumberFormatter,
    private val phoneNumberUtils: PhoneNumberUtils,
    private val postContactEmailUseCase: PostContactEmailUseCase,
) {

    /**
     * The phones and the email that the last [validate] accepted.
     */
    var publishingPhones: List<Phone> = emptyList()
        private set
    var email: String? = null
        private set

    /**
     * Blocks; read it off the main thread.
     */
    val isAuthorized: Boolean
        get() = runBlocking { userRepository.getCurrentUser(isCached = true) } != null

    /**
     * True when there is a phone to show and the email, if any, is an email address. The phones
     * shown are those chosen; with none chosen, all of the user's own phones.
     */
    suspend fun validate(): Boolean {
        val userPhones = userRepository.getCurrentUser(isCached = true)?.phones.orEmpty()
        val phones = getPhones()
            .filter { postContactRepository.isPhoneSelected(it) }
            .ifEmpty { userPhones }
        val email = postContactEmailUseCase.getEmailForAdvertPost()
        publishingPhones = phones
        this.email = email
        return phones.isNotEmpty() && (email == null || loginValidator.isEmailLogin(email))
    }

    /**
     * The user's own phones and the ones added while posting, each number once.
     */
    suspend fun getPhones(): List<Phone> {
        val userPhones = userRepository.getCurrentUser(isCached = true)?.phones.orEmpty()
        return (userPhones + phoneRepository.getTempPhones()).distinctBy { it.number.filter(Char::isDigit) }
    }

    fun isPhoneSelected(phone: Phone): Boolean = postContactRepository.isPhoneSelected(phone)

    fun savePhoneSelection(phone: Phone, isSelected: Boolean) {
        postContactRepository.savePhoneSelection(phone, isSelected)
    }

    /**
     * Forgets the phones that were added while posting and are not the user's.
     */
    suspend fun cleanNonUserPhoneNumbers() {
        phoneRepository.clearTempPhones()
    }

    /**
     * Forgets which phones were chosen, so the next advert shows the user's own phones again.
     */
    fun clearVerifiedPhoneSelections() {
        postContactRepository.clearPhoneSelections()
    }
}

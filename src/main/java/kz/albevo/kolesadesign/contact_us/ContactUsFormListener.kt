package kz.albevo.kolesadesign.contact_us

interface ContactUsFormListener {
    /**
     * Called with a valid email and the message as typed.
     */
    fun onSendButtonClick(email: String, message: String)
}

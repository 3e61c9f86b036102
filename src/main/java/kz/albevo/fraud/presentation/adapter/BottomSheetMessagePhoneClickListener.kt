package kz.albevo.fraud.presentation.adapter

/**
 * A phone row of the fraud dialog was tapped.
 */
interface BottomSheetMessagePhoneClickListener {
    fun onPhoneClicked(phone: String)
}

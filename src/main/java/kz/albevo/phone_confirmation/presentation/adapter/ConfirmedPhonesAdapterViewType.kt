/*
 * Row kinds of the list; the adapter uses each ordinal as the RecyclerView view type.
 */
package kz.albevo.phone_confirmation.presentation.adapter

enum class ConfirmedPhonesAdapterViewType {
    Header,
    Number,
    AddPhone,
}

package kz.albevo.authentication.settings.phonelist.presentation.adapter

/*Список типов вьюшек для адаптера*/
internal enum class PhoneListAdapterViewType(val id: Int) {
    /**
     * Ids must be unique. The adapter looks them up with find, so a duplicate would always resolve
     * to the first entry.
     */
    Header(1),
    Number(2)
}

/*
 * Extra keys that PostAdvertRouter.createIntent writes into its Intent.
 */
package uz.avtoelon.postv3.presentation

const val ADVERT_ID_KEY = "advert_id"
const val SOURCE_KEY = "source_key"

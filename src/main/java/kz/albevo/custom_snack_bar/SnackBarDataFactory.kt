/*
 * Contract that turns an exception, or a lost connection, into snack bar data. The no-connection
 * case returns the single-line kind.
 */
package kz.albevo.custom_snack_bar

import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarData

public interface SnackBarDataFactory {

    public fun createSnackBarDataByException(exception: Exception): SnackBarData

    public fun createNoConnectionSnackBarData(): SingleLineSnackBarData

}

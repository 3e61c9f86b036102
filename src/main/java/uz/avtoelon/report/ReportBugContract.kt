/*
 * The presenter attaches and detaches a view that can hide or fill an email field.
 */
package uz.avtoelon.report

interface ReportBugContract {

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
    }

    interface View {
        fun hideEmailField()
        fun setEmailField(email: String)
    }
}

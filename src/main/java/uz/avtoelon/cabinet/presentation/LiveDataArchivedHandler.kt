/*
 * Passes each archived Boolean, true or false alike, to handleAdvertArchived.
 */
package uz.avtoelon.cabinet.presentation

private class LiveDataArchivedHandler(
    private val receiver: UserAdvertsFragment,
) : (Boolean) -> Unit {
    override fun invoke(archived: Boolean) {
        receiver.handleAdvertArchived(archived)
    }
}

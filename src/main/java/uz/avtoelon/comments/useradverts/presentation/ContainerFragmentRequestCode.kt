/*
 * Request codes for the container, converted to and from their ordinal index.
 */
package uz.avtoelon.comments.useradverts.presentation

enum class ContainerFragmentRequestCode {
    COMMENT_AUTH,
    COMMENT_POST;

    companion object {
        fun hasRequestCode(requestCode: Int): Boolean {
            // Valid codes are ordinals 0 and 1; getContainerRequestCode throws for any other
            // index, so check here first.
            return requestCode in 0..values().lastIndex
        }

        fun getContainerRequestCode(index: Int): ContainerFragmentRequestCode {
            return values()[index]
        }
    }
}

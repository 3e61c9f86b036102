package uz.avtoelon.composemvp.main.compose

// Maps an index to itself.
internal object IntIdentityFunction : (Int) -> Any {
    /**
     * The return type is Any, so the Int is boxed; equal indexes give equal results.
     */
    override fun invoke(index: Int) = index
}

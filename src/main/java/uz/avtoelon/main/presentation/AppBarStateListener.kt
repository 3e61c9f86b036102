package uz.avtoelon.main.presentation

/**
 * Позволяет получить информацию о текущем состоянии бара
 */
interface AppBarStateListener {

    fun onAppBarHidden()

    fun onAppBarShown()
}

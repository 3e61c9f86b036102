/*
 * Sets the cursor window size to 1024 KB through CursorWindowFacade when executed.
 */
package uz.avtoelon.launcher.domain

import uz.avtoelon.launcher.CursorWindowFacade

class DefaultInitAppParamsUseCase(
    private val cursorWindowFacade: CursorWindowFacade
) : InitAppParamsUseCase {

    override fun execute() {
        cursorWindowFacade.setCursorSizeKb(CURSOR_SIZE_KB)
    }
}

private const val CURSOR_SIZE_KB = 1024

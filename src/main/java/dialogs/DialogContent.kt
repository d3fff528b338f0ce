/*
 * Lists the confirmation dialogs the app can show as a sealed set of singletons. Each one supplies
 * string resource ids for the title, body and both buttons, plus a confirm action.
 * InfoDialogFragment reads these ids to fill its layout.
 */
package dialogs

import no.talvevex.vibbo.R

sealed class DialogContent {
    /**
     * Each property holds an R.string id for setText to resolve, not the text itself.
     */
    abstract val title: Int
    abstract val body: Int
    abstract val confirmButtonText: Int
    abstract val cancelButtonText: Int

    abstract fun onConfirm()

    /**
     * As objects, the variants are single shared instances with no per-use state.
     */
    object OpenExternalLinkContent: DialogContent() {
        override val title: Int
            get() = R.string.dialog_open_external_link_title

        override val body: Int
            get() = R.string.dialog_open_external_link_body

        override val confirmButtonText: Int
            get() = R.string.dialog_open_external_link_confirm_button

        override val cancelButtonText: Int
            get() = R.string.dialog_open_external_link_cancel_button

        override fun onConfirm() {
        }
    }

    object LogOutContent : DialogContent() {
        override val title: Int
            get() = R.string.dialog_log_out_title

        override val body: Int
            get() = R.string.dialog_log_out_body

        override val confirmButtonText: Int
            get() = R.string.dialog_log_out_confirm_button

        override val cancelButtonText: Int
            get() = R.string.dialog_log_out_cancel_button

        override fun onConfirm() {
        }
    }
}

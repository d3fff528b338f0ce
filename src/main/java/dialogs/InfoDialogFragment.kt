package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import i6.DialogState
import l7.DialogInfoBinding
import no.talvevex.vibbo.R
import r6.Store

class InfoDialogFragment : DialogFragment() {
    lateinit var binding: DialogInfoBinding
    var store: Store<DialogState>? = null
    /**
     * Must be assigned before the dialog is built, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: DialogContent
    val callbacks = mutableMapOf<Any, Any>()


    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun b0(): Dialog {
        val context = T()
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.Dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null)
            binding = DialogInfoBinding.bind(view).also {
                // Runs the confirm action once while the view is bound, before any button is
                // pressed.
                state.onConfirm()

                it.icon.setImageResource(R.drawable.ic_information)
                it.title.setText(state.title)
                it.body.setText(state.body)
                it.confirm.setText(state.confirmButtonText)
                it.cancel.setText(state.cancelButtonText)

                // Publishes Dismissed before running the action, so observers see the dismissal
                // first.
                it.confirm.setOnClickListener {
                    // With no store set, the call is skipped and only the confirm action runs.
                    store?.publish(DialogState.Dismissed)
                    state.onConfirm()
                }

                it.cancel.setOnClickListener {
                    store?.publish(DialogState.Dismissed)
                }
            }

        alertDialogBuilder.setView(view)

        val alertDialog = alertDialogBuilder.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default frame.
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        return alertDialog
    }

    override fun F() {
        super.F()
        // Emptied after the base teardown so no callbacks are kept once the fragment is done.
        callbacks.clear()
    }
}

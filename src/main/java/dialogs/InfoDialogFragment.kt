/*
 * Builds an information dialog from a DialogContent. It inflates the info layout, fills in the
 * icon, title, body and button labels from the content's resource ids, and attaches click
 * listeners to both buttons. It then wraps the layout in an AlertDialog with a transparent window
 * background. content must be assigned before the dialog is created, because onCreateDialog reads
 * it. callbacks is emptied when the view is destroyed.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.DialogInfoBinding

class InfoDialogFragment : DialogFragment() {
    lateinit var binding: DialogInfoBinding
    @JvmField var callback: (() -> Unit)? = null
    /**
     * Reading this in onCreateDialog before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: DialogContent
    val callbacks = mutableMapOf<Any, Any>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.Dialog)
        // Inflated with a null parent; setView later places the view in the dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null)
            // binding is set only here, so it is usable only after onCreateDialog has run.
            binding = DialogInfoBinding.bind(view).also {
                it.icon.setImageResource(R.drawable.ic_information)
                it.title.setText(content.title)
                it.body.setText(content.body)
                it.confirm.setText(content.confirmButtonText)
                it.cancel.setText(content.cancelButtonText)

                // Confirm runs the callback, then dismisses; cancel only dismisses.
                it.confirm.setOnClickListener(DismissClickListener(this, 0))

                it.cancel.setOnClickListener(ConfirmClickListener(this, 0))
            }

        alertDialogBuilder.setView(view)

        val alertDialog = alertDialogBuilder.create()
        // With a transparent window background, only what the inflated layout draws shows, not the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callbacks.clear()
    }
}

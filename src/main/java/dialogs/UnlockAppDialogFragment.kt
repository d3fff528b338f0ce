package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.talvevex.vibbo.R

class UnlockAppDialogFragment : DialogFragment() {
    val callbacks = mutableMapOf<Any, Any>()

    override fun b0(): Dialog {
        val context = T()
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.Dialog)
        // Inflated with a null parent because the AlertDialog supplies the parent when setView is
        // called.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_unloack_app, null)

        view.findViewById<Button>(R.id.confirm).also {
            // The handler is empty, so pressing confirm does nothing and does not close the
            // dialog.
            it.setOnClickListener {
            }
        }

        view.findViewById<Button>(R.id.cancel).also {
            it.setOnClickListener {
            }
        }

        alertDialogBuilder.setView(view)

        val alertDialog = alertDialogBuilder.create()
        // Transparent background so only the custom layout's drawing is visible.
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        return alertDialog
    }

    override fun F() {
        super.F()
        callbacks.clear()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

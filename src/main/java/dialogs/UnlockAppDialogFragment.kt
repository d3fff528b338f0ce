/*
 * Shows a two-button dialog from the dialog_unloack_app layout inside an AlertDialog with a
 * transparent window background. The confirm and cancel buttons are found by id and given click
 * listeners, and callbacks is cleared when the view is destroyed.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.talvevex.vibbo.R

class UnlockAppDialogFragment : DialogFragment() {
    val callbacks = mutableMapOf<Any, Any>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Uses the AppCompat AlertDialog builder with the same R.style.Dialog theme as
        // InfoDialogFragment.
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.Dialog)
        // Inflated without a parent; setView later places it in the dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_unloack_app, null)

        view.findViewById<Button>(R.id.confirm).also {
            // Opens the unlock app's download link, then closes the dialog.
            it.setOnClickListener(UnlockClickListener(view, this, 0))
        }

        // If the layout has no view with this id, the setOnClickListener call fails with a
        // NullPointerException.
        view.findViewById<Button>(R.id.cancel).also {
            it.setOnClickListener(DismissClickListener(this, 1))
        }

        alertDialogBuilder.setView(view)

        val alertDialog = alertDialogBuilder.create()
        // Clears the default window background so only the inflated layout is visible.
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

package hu.dorraren.biorhythm

import android.app.Dialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

/**
 * show() runs first because the dialog's views and buttons exist only after showing. A maxChars of
 * 0 means no limit.
 */
fun MaterialAlertDialogBuilder.showInput(layout: Int, tilId: Int, maxChars: Int = 0, prefilled: String = ""): Dialog = 
	setView(layout).show().apply {
		// If the layout lacks tilId, the dialog is returned without a counter, listener or
		// prefill.
		val til = findViewById<TextInputLayout>(tilId) ?: return@apply
			
		if (maxChars > 0) {
			til.counterMaxLength = maxChars
			til.isCounterEnabled = true
		}
		
		til.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = (!s.isNullOrBlank()) 
					&& ( 
						(maxChars ==0) || (s.length <= maxChars)
					)
			}
		})
					
		// Appending after the listener is attached lets the prefilled text pass through the same
		// check.
		til.editText?.append(prefilled)
		// Overrides the listener's result, so the initial state depends only on whether prefilled
		// is blank.
		getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = prefilled.isNotBlank()
	}

/**
 * Returns an empty string when the view or text is missing. Throws if the receiver is not an
 * AlertDialog.
 */
fun DialogInterface.inputText(tilId: Int) : String =
	(this as AlertDialog)
		.findViewById<TextInputLayout?>(tilId)
		?.editText
		?.text
		?.toString()
		?: ""

/*
 * Builds a title-less dialog from the dialog_custom layout. The Builder collects a message plus a
 * label and listener for each of two buttons. create() then inflates the layout, fills the message
 * view, wires both buttons and sets the layout as content. Each button passes the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener, so one listener can serve both buttons by
 * checking which.
 */
package cn.ixberel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.ixberel.R;

/**
 * A dialog with a message and two buttons, built by its Builder. A button calls its listener and
 * leaves dismissing to it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// A window feature has to be requested before any content is set, and create() sets
		// content only after this constructor returns; requesting it later throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Inflating with a null parent drops the root's layout params, so the dialog window
			// decides the size.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// Both buttons are wired every time create() runs, whether or not a text and listener
			// were set for them.
			bindButton(dialog, (Button) layout.findViewById(R.id.dialog_positive),
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.dialog_negative),
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog stays open unless the listener itself dismisses it.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}

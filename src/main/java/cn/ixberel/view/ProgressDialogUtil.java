package cn.ixberel.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner in the given theme, shown while a request runs.
 */
public class ProgressDialogUtil extends Dialog {

	public ProgressDialogUtil(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}
}

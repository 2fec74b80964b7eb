/*
 * Fills a popup list of transaction states with the platform's one-line row, replacing the default
 * toString() text with each state's display name.
 */
package cn.ixberel.adapder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.ixberel.eneity.PayState;

import java.util.List;

/**
 * Rows of the transaction state popup, one per state, showing its name.
 */
public class PayStateAdapter extends ArrayAdapter<PayState> {

	public PayStateAdapter(Context context, List<PayState> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses a TextView row and sets toString() on it; the next
		// line overwrites that text.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getPayName());
		return row;
	}
}

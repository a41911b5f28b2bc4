/*
 * Adapter that draws each title as a list_row with a font loaded from assets and a fixed logo
 * image. getView inflates a new row on every call, ignoring the recycled view, and loads the
 * typeface each time.
 */
package com.valtario.chaarawi;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] Titles;

	public CustomList(Activity context, String[] TITLES) {
		super(context, R.layout.list_row, TITLES);
		this.context = context;
		this.Titles = TITLES;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.list_row,
				null, true);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "ANDLSO.TTF");
		TextView libelle = (TextView) rowView.findViewById(R.id.libelle);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.list_image);
		// A null title leaves the row with the layout's default text and image.
		if (Titles[position] != null) {

			libelle.setText(Titles[position]);
			libelle.setTypeface(tf);
			imageView.setBackgroundResource(R.drawable.logo);
		}

		return rowView;
	}

}

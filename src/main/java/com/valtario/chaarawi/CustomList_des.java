/*
 * Adapter backed by the Part list that shows, per row, the part with an Arabic label in front and
 * the matching entry from the parallel Time list. Each row uses list_row2, an asset font and a
 * fixed icon. getView inflates a new row each time.
 */
package com.valtario.chaarawi;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomList_des extends ArrayAdapter<String> {
	private final Activity context;
	ArrayList<String> Part;
	ArrayList<String> Time;

	public CustomList_des(Activity context, ArrayList<String> part,
			ArrayList<String> time) {
		// Only part goes to the superclass, so the row count is Part's size and Time must be at
		// least as long, or Time.get throws.
		super(context, R.layout.list_row2, part);
		this.context = context;
		this.Part = part;
		this.Time = time;

	}

	public View getView(int position, View view, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.list_row2,
				null, true);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"ANDLSO.TTF");
		TextView libelle = (TextView) rowView.findViewById(R.id.libelle2);
		TextView dur = (TextView) rowView.findViewById(R.id.time);

		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.list_image2);

		// For example, part "1-5" is shown as the label followed by "1-5".
		libelle.setText("الايات " + Part.get(position));
		dur.setText(Time.get(position));
		libelle.setTypeface(tf);
		dur.setTypeface(tf);
		imageView.setBackgroundResource(R.drawable.ic_s);

		return rowView;
	}

}

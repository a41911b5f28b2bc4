/*
 * Shows a blocking progress dialog, then binds a CustomList adapter over the given titles to the
 * ListView and installs a click handler. The background step returns at once, so the dialog covers
 * only the adapter setup on the UI thread. A click stores the chosen title in the static Sourah
 * field, which Play_Sourah reads for its action bar title. It then starts Home_des with the row
 * index as a string extra under the Position key.
 */
package com.valtario.chaarawi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class AddAsync extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog pDialog;
	ListView list;
	private String[] Titles;
	public static String Sourah;
	public static final String Position = "Position";

	public AddAsync(Context context, ListView list, String[] TITLES) {
		this.context = context;
		this.list = list;
		this.Titles = TITLES;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("الرجاء الانتظار ، جاري التحميل ...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The context must be an Activity; the casts here and in the click handler throw
		// ClassCastException otherwise.
		CustomList adapter = new CustomList((Activity) context, Titles);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Sourah = Titles[position];
				Intent i = new Intent (context, Home_des.class);
				
				i.putExtra(Position,String.valueOf(position));
				context.startActivity(i);
				((Activity) context)
						.overridePendingTransition(
								R.anim.slide_in_left,
								R.anim.slide_out_left);

			}

		});
		pDialog.dismiss();

	}
}

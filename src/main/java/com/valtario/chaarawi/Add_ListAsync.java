/*
 * Loads the parts of one entry from the database off the UI thread, then fills the ListView and
 * routes clicks to the player. doInBackground uses the position string as a row id and calls
 * DBHelper.getDetail. It splits each Charawi row into the parallel lists Part, Link and Time,
 * which share one index per row. onPostExecute binds CustomList_des over Part and Time. A click
 * sets the static Ayah subtitle and starts Play_Sourah with the clicked link, the whole Link and
 * Part lists, and the clicked index as a string, under the key constants declared here.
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

import java.util.ArrayList;
import java.util.List;

public class Add_ListAsync extends AsyncTask<String, Void, String> {

	ListView list;
	private Context context;
	private ProgressDialog pDialog;
	DBHelper dbhelper;

	private List<Charawi> list_dt;
	public ArrayList<String> Link;
	public ArrayList<String> Time;
	public String Position;
	/**
	 * Static, so one list is shared by all instances; each run replaces it in doInBackground.
	 */
	public static ArrayList<String> Part;
	public static String Ayah;
	public static final String Link_S = "Link",
			Part_ = "Part",Link_T = "Link_T",Link_P = "Link_P";
	int j;

	public Add_ListAsync(Context context, ListView list, String position) {
		this.context = context;
		this.list = list;
		this.Position = position;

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

		Part = new ArrayList<String>();
		Link = new ArrayList<String>();
		Time = new ArrayList<String>();
		dbhelper = new DBHelper(context);

		// The position string must be numeric or parseInt throws NumberFormatException; for
		// example "3" selects every row whose id is 3.
		list_dt = dbhelper.getDetail(Integer.parseInt(Position));
		dbhelper.close();

		// Filling all three lists in one pass keeps index i pointing at the same database row in
		// each.
		for (int i = 0; i < list_dt.size(); i++) {

			Part.add(list_dt.get(i).getPart());
			Link.add(list_dt.get(i).getLink());
			Time.add(list_dt.get(i).getTime());

		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before the adapter is set; the list fills in the same UI
		// callback.
		pDialog.dismiss();
		CustomList_des adapter = new CustomList_des((Activity) context, Part,
				Time);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Ayah = "الايات " + Part.get(position);
				Intent i = new Intent(context, Play_Sourah.class);

				i.putExtra(Link_S, Link.get(position));
				// The whole lists travel with the intent so the player can step to neighbouring
				// parts without another query.
				i.putExtra(Link_T, Link);
				i.putExtra(Part_, Part);
				i.putExtra(Link_P, String.valueOf(position));
				context.startActivity(i);
				((Activity) context)
						.overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);

			}

		});

	}
}

package com.valtario.chaarawi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The list of titles. AddAsync binds it, and a tap opens Home_des for that title.
 */
public class Home extends Activity {
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		list = (ListView) findViewById(R.id.list);
		new AddAsync(this, list, getResources().getStringArray(R.array.titles))
				.execute();
	}
}

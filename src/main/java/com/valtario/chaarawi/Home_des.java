package com.valtario.chaarawi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The parts of the title whose index AddAsync sends under Position. Add_ListAsync loads and binds
 * them, and a tap opens Play_Sourah.
 */
public class Home_des extends Activity {
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_des);
		list = (ListView) findViewById(R.id.list);
		new Add_ListAsync(this, list, getIntent().getStringExtra(
				AddAsync.Position)).execute();
	}
}

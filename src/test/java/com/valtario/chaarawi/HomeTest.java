/*
 * Checks that Home lists every title from the array, and that tapping one opens Home_des with that
 * title's index.
 */
package com.valtario.chaarawi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void listsTheTitlesAndOpensTheTappedOnesParts() throws Exception {
		Home home = Screens.open(Home.class, null);
		ListView list = Screens.list(home);
		assertEquals(114, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.libelle);
		assertEquals("البقرة", row.getText().toString());
		// There are 114 rows, so index 1 is the second title and 113 is the last.
		assertEquals("الناس", list.getAdapter().getItem(113));

		Intent intent = Screens.tap(home, list, 1);
		assertEquals("البقرة", AddAsync.Sourah);
		assertEquals(Home_des.class.getName(), intent.getComponent().getClassName());
		// The index is sent as a string, which Home_des passes on to Add_ListAsync.
		assertEquals("1", intent.getStringExtra("Position"));
	}
}

/*
 * Checks Home_des through Add_ListAsync. Only the chosen title's rows are listed, each with its
 * part and time. A tap opens Play_Sourah with that part's link, plus every link and range of the
 * title.
 */
package com.valtario.chaarawi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void listsOnlyTheChosenTitlesPartsAndOpensThePlayer() throws Exception {
		// This row belongs to title 0, so it must be left out when title 1 is opened.
		Screens.store(0, "1-7", "http://appdata.example/a/0-1.mp3", "05:00");
		Screens.store(1, "1-5", "http://appdata.example/a/1-1.mp3", "10:00");
		Screens.store(1, "6-20", "http://appdata.example/a/1-2.mp3", "12:30");

		Home_des parts = Screens.openParts(1);
		ListView list = Screens.list(parts);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// The row shows the part after a fixed prefix, and Add_ListAsync.Ayah keeps the same text.
		assertEquals("الايات 6-20",
				((TextView) row.findViewById(R.id.libelle2)).getText().toString());
		assertEquals("12:30", ((TextView) row.findViewById(R.id.time)).getText().toString());

		Intent intent = Screens.tap(parts, list, 1);
		assertEquals("الايات 6-20", Add_ListAsync.Ayah);
		assertEquals(Play_Sourah.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://appdata.example/a/1-2.mp3", intent.getStringExtra("Link"));
		assertEquals(Arrays.asList("http://appdata.example/a/1-1.mp3",
				"http://appdata.example/a/1-2.mp3"), intent.getStringArrayListExtra("Link_T"));
		assertEquals(Arrays.asList("1-5", "6-20"), intent.getStringArrayListExtra("Part"));
		// Link_P is the tapped position as a string, and Link_T and Part keep the stored order.
		assertEquals("1", intent.getStringExtra("Link_P"));
	}

	@Test
	public void aTitleWithNoRowsListsNone() throws Exception {
		Screens.store(0, "1-7", "http://appdata.example/a/0-1.mp3", "05:00");
		// Title 2 has no rows, so the adapter is empty.
		assertEquals(0, Screens.list(Screens.openParts(2)).getAdapter().getCount());
	}
}

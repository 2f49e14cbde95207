/*
 * Checks what the reader shows once created: Al-Fatihah's seven ayat, each with its Arabic,
 * translation and reference. Also checks the slide surah menu, which opens to 300 px and, on a
 * pick, closes to 1 px and loads that surah.
 */
package org.telronor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.telronor.www.Screens.tapRow;
import static org.telronor.www.Screens.text;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderStartTest {

	@Test
	public void startShowsFirstSurah() {
		TelroNor reader = Robolectric.setupActivity(TelroNor.class);

		assertEquals("Al-Fatihah", text(reader, R.id.Judulnamasurat));
		ListAdapter ayat = ((ListView) reader.findViewById(R.id.content)).getAdapter();
		assertEquals(7, ayat.getCount());
		// The row is built without a parent and is only read.
		View first = ayat.getView(0, null, null);
		assertFalse(((TextView) first.findViewById(R.id.arab)).getText().toString().isEmpty());
		assertEquals("Dengan nama Allah Yang Maha Pengasih, Maha Penyayang",
				((TextView) first.findViewById(R.id.txt)).getText().toString());
		assertEquals("( QS: Al-Fatihah, Ayat: 1 )", ((TextView) first.findViewById(R.id.namaSurat)).getText().toString());
	}

	@Test
	public void slideMenuOpensChosenSurah() {
		TelroNor reader = Robolectric.setupActivity(TelroNor.class);
		ListView menu = reader.findViewById(R.id.lisKanan);

		reader.findViewById(R.id.list_image).performClick();
		// 500 ms lets the width animation run to its end before the width is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(300, menu.getWidth());
		assertEquals(114, menu.getAdapter().getCount());
		View row = menu.getAdapter().getView(0, null, menu);
		assertEquals("1", ((TextView) row.findViewById(R.id.nomor)).getText().toString());
		assertEquals("Al-Fatihah", ((TextView) row.findViewById(R.id.pilihan)).getText().toString());

		// Row 1 is the second surah. Picking it closes the menu and replaces the 7 ayat with
		// Al-Baqarah's 286.
		tapRow(reader, R.id.lisKanan, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, menu.getWidth());
		assertEquals("Al-Baqarah", text(reader, R.id.Judulnamasurat));
		assertEquals(286, ((ListView) reader.findViewById(R.id.content)).getAdapter().getCount());
	}
}

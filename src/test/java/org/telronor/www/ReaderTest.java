/*
 * Each test acts on a freshly set-up reader through its options menu, its ayat dialog or Back. It
 * then checks the intents the reader starts, the files it writes or the state kept for a later
 * start.
 */
package org.telronor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telronor.www.Screens.tapRow;
import static org.telronor.www.Screens.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The reader's menu, its ayat actions and its Back dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own reader.
	 */
	private final TelroNor reader = Robolectric.setupActivity(TelroNor.class);

	/**
	 * action is the ayat dialog item: 1 shares and 2 saves a bookmark.
	 */
	private void ayatAction(int ayat, int action) {
		tapRow(reader, R.id.content, ayat);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
	}

	/**
	 * Item 2 must carry over to a second reader set up afterwards, both as Repeataction and as the
	 * checked row of its repeat dialog.
	 */
	@Test
	public void repeatModeIsKeptForTheNextStart() {
		shadowOf(reader).clickMenuItem(R.id.menu_repeat);
		assertEquals("Select Repeat Mode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		TelroNor again = Robolectric.setupActivity(TelroNor.class);
		assertEquals(2, again.Repeataction);
		shadowOf(again).clickMenuItem(R.id.menu_repeat);
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void bookmarkAndPreferencesOpenTheirScreens() {
		shadowOf(reader).clickMenuItem(R.id.menu_bookmark);
		Intent bookmarks = shadowOf(reader).getNextStartedActivity();
		assertEquals(activity_setting.class.getName(), bookmarks.getComponent().getClassName());
		assertEquals("bookmark", bookmarks.getStringExtra("id"));

		shadowOf(reader).clickMenuItem(R.id.menu_preferences);
		Intent settings = shadowOf(reader).getNextStartedActivity();
		assertEquals(activity_setting.class.getName(), settings.getComponent().getClassName());
		assertEquals("setting", settings.getStringExtra("id"));
	}

	/**
	 * The ayat goes out as ACTION_SEND wrapped in a chooser. Row 0 appears as Ayat 1, and the body
	 * starts with the Arabic line, then the translation.
	 */
	@Test
	public void shareSendsTheAyatAsTheListNumbersIt() {
		ayatAction(0, 1);

		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Al-Fatihah : Ayat 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith(reader.quranReader.arab[0] + "\nDengan nama Allah Yang Maha Pengasih, Maha Penyayang"));
		assertTrue(body.contains("Al-Fatihah : Ayat 1 |"));
	}

	/**
	 * Both parts of the file name are 0-based: lisKanan row 1 (Al-Baqarah) and ayat row 3 give
	 * 1_3.txt.
	 */
	@Test
	public void saveToBookmarkWritesAFileNamedBySurahAndAyat() {
		tapRow(reader, R.id.lisKanan, 1);
		ayatAction(3, 2);

		assertTrue(new File(new bookmark_prog(reader).bookmarkPath, "1_3.txt").exists());
	}

	/**
	 * The negative button sends the home intent and keeps the reader open.
	 */
	@Test
	public void backOffersMinimize() {
		reader.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent home = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(reader.isFinishing());
	}

	/**
	 * The positive button sends three intents carrying forcestop=1, stops playback and finishes
	 * the reader.
	 */
	@Test
	public void exitClosesTheOtherScreensAndFinishes() {
		reader.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		int asked = 0;
		// Takes started intents until none is left, checking that each one carries forcestop.
		for (Intent close; (close = shadowOf(reader).getNextStartedActivity()) != null; asked++) {
			assertEquals(1, close.getIntExtra("forcestop", 0));
		}
		assertEquals(3, asked);
		assertFalse(reader.mp.isPlaying());
		assertTrue(reader.isFinishing());

		// Running screens close on the new intent; the download screen closes as it starts.
		Intent close = new Intent().putExtra("forcestop", 1);
		assertTrue(Robolectric.buildActivity(activity_setting.class, new Intent().putExtra("id", "setting")).setup()
				.newIntent(close).get().isFinishing());
		assertTrue(Robolectric.buildActivity(activity_filemanager.class).setup().newIntent(close).get().isFinishing());
		assertTrue(Robolectric.buildActivity(activity_downloadpersurat.class, close).setup().get().isFinishing());
	}
}

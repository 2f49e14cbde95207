/*
 * Runs each screen against one reader held by its controller, so intents a screen starts can be
 * handed back to the reader as new intents. The reader's view is then checked for the surah, the
 * selected ayat, the language and the fonts.
 */
package org.telronor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telronor.www.Screens.next;
import static org.telronor.www.Screens.nextScreen;
import static org.telronor.www.Screens.settings;
import static org.telronor.www.Screens.tapRow;
import static org.telronor.www.Screens.text;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Bookmarks, settings and the slide surah menu of the other screens, each back to the reader. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Kept as a controller, not just an activity, so backToReader can deliver newIntent.
	 */
	private final ActivityController<TelroNor> readerScreen = Robolectric.buildActivity(TelroNor.class).setup();
	private final TelroNor reader = readerScreen.get();

	/** Hands the reader the intent that the screen started last, as REORDER_TO_FRONT does. */
	private void backToReader(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(TelroNor.class.getName(), intent.getComponent().getClassName());
		readerScreen.newIntent(intent);
	}

	/**
	 * Taps a settings row, picks an item in its dialog, saves with the positive button, and idles
	 * the looper so work the save posts has run.
	 */
	private static void choose(activity_setting settings, int row, int item) {
		tapRow(settings, R.id.settingList, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the first ayat row afresh from the adapter, so it reflects the fonts and language now
	 * in force.
	 */
	private View firstAyat() {
		ListView content = reader.findViewById(R.id.content);
		return content.getAdapter().getView(0, null, content);
	}

	private static void clickButton(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The name 1_3.txt holds the 0-based surah and ayat, so it is listed as Al-Baqarah : 4. The
	 * edit survives a stop and restart, and Save writes it and returns to the list. Open_Quran
	 * selects row 3 of Al-Baqarah in the reader, and cencel deletes the file.
	 */
	@Test
	public void bookmarksListAndEditor() {
		bookmark_prog bookmark = new bookmark_prog(reader);
		bookmark.makeBookmark("1_3.txt", "note");
		shadowOf(reader).clickMenuItem(R.id.menu_bookmark);
		activity_setting bookmarks = next(reader, activity_setting.class);
		assertEquals("Bookmarks", text(bookmarks, R.id.sMtitle));
		ListView list = bookmarks.findViewById(R.id.settingList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Al-Baqarah : 4", list.getAdapter().getItem(0));

		tapRow(bookmarks, R.id.settingList, 0);
		ActivityController<activity_setting> editorScreen = nextScreen(bookmarks, activity_setting.class);
		activity_setting editor = editorScreen.get();
		assertEquals("Al-Baqarah : 4", text(editor, R.id.bookmarkTitle));
		assertEquals("note", text(editor, R.id.EditTextBook));
		((EditText) editor.findViewById(R.id.EditTextBook)).setText("read again");
		editorScreen.pause().stop().restart().start().resume();
		assertEquals("read again", text(editor, R.id.EditTextBook));
		clickButton(editor, R.id.SaveBook);
		assertEquals("read again", bookmark.readFromFile("1_3.txt"));
		assertEquals("bookmark", shadowOf(editor).getNextStartedActivity().getStringExtra("id"));
		assertTrue(editor.isFinishing());

		tapRow(bookmarks, R.id.settingList, 0);
		editor = next(bookmarks, activity_setting.class);
		clickButton(editor, R.id.Open_Quran);
		backToReader(editor);
		assertEquals("Al-Baqarah", text(reader, R.id.Judulnamasurat));
		assertEquals(3, ((ListView) reader.findViewById(R.id.content)).getSelectedItemPosition());
		assertEquals(3, reader.fnlcodeAyat);

		tapRow(bookmarks, R.id.settingList, 0);
		editor = next(bookmarks, activity_setting.class);
		clickButton(editor, R.id.cencel);
		assertFalse(new File(bookmark.bookmarkPath, "1_3.txt").exists());
	}

	/**
	 * Row 2, item 1 stores negara=1 in the bahasa preferences. The reader's translation turns
	 * English once it receives the screen's intent.
	 */
	@Test
	public void chosenLanguageShowsAfterBack() {
		activity_setting settings = settings(reader);
		choose(settings, 2, 1);
		assertEquals(1, settings.getSharedPreferences("bahasa", Context.MODE_PRIVATE).getInt("negara", 0));

		settings.onBackPressed();
		backToReader(settings);
		assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
				((TextView) firstAyat().findViewById(R.id.txt)).getText().toString());
	}

	/**
	 * Row 3, item 1 picks DejaVuSansMono, the second of FontSelect.fonts. Rows 4 and 5 pick sizes
	 * at index 2 and 3, "16" and "18", for the Arabic and the translation. The asserted pixel
	 * sizes equal those sp values, which holds at a density of 1.
	 */
	@Test
	public void chosenFontsShowAfterSaveAndBack() {
		activity_setting settings = settings(reader);
		choose(settings, 3, 1);
		choose(settings, 4, 2);
		choose(settings, 5, 3);

		settings.onBackPressed();
		// peek leaves the intent queued, so backToReader takes it next.
		assertEquals(1, shadowOf(settings).peekNextStartedActivity().getIntExtra("reload", 0));
		backToReader(settings);
		TextView arab = firstAyat().findViewById(R.id.arab);
		assertEquals(Typeface.createFromAsset(reader.getAssets(), "fonts/DejaVuSansMono.ttf"), arab.getTypeface());
		assertEquals(16f, arab.getTextSize(), 0f);
		assertEquals(18f, ((TextView) firstAyat().findViewById(R.id.txt)).getTextSize(), 0f);
	}

	/**
	 * Rows 6 to 8 each start ACTION_VIEW on their address; rows 7 and 8 share one address.
	 */
	@Test
	public void donateAboutAndUpdateOpenTheirAddresses() {
		activity_setting settings = settings(reader);
		String[] addresses = { "http://blog.app-site.example?donate=apk", "http://www.app-site.example?update=apk",
				"http://www.app-site.example?update=apk" };
		for (int row = 6; row <= 8; row++) {
			tapRow(settings, R.id.settingList, row);
			Intent view = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(addresses[row - 6]), view.getData());
		}
	}

	/**
	 * On each screen the slide menu opens to 300 px, and Back closes it to 1 px without leaving
	 * the screen. Row 2 then opens Ali 'Imran in the reader from its first ayat.
	 */
	@Test
	public void slideMenuOfEachScreenOpensTheReaderAtTheSurah() {
		Activity[] screens = { settings(reader),
				Robolectric.buildActivity(activity_filemanager.class).setup().get(),
				Robolectric.buildActivity(activity_downloadpersurat.class, new Intent().putExtra("downloadsurat", 0)).setup().get() };
		for (Activity screen : screens) {
			ListView menu = screen.findViewById(R.id.lisKanan);
			screen.findViewById(R.id.list_image).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(300, menu.getWidth());
			screen.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(1, menu.getWidth());
			assertNull(shadowOf(screen).getNextStartedActivity());

			tapRow(screen, R.id.lisKanan, 2);
			backToReader(screen);
			assertEquals("Ali 'Imran", text(reader, R.id.Judulnamasurat));
			assertEquals(0, reader.fnlcodeAyat);
		}
	}
}

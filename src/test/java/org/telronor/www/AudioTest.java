/*
 * Drives the reader and the audio screens in Robolectric against an AudioServer on port 80 that
 * serves the temporary folder. Background AsyncTask work is held in a paused executor, so a
 * download runs only when a test calls settle, runNext or runAll; tests can therefore act between
 * the start of a download and its work. The player shadow reports a 1000 ms clip for each file in
 * the audio folder, so waiting 1100 ms ends the current ayat. Files are named by three-digit surah
 * and ayat, so 001007.ogg is surah 1, ayat 7.
 */
package org.telronor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telronor.www.Screens.next;
import static org.telronor.www.Screens.settings;
import static org.telronor.www.Screens.tapRow;
import static org.telronor.www.Screens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import audioserver.AudioServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Recitation audio: playback, the download dialog, the sound file manager and the per-surah download. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	/**
	 * Root the AudioServer serves; recitation files sit under its alafasy folder.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	/**
	 * Installed as the AsyncTask executor in start; queued tasks wait until a test runs them.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private AudioServer server;
	private TelroNor reader;
	/**
	 * Folder the reader plays from and downloads into, taken from qtfile_access once the activity
	 * exists.
	 */
	private String audioPath;

	@Before
	public void start() throws IOException {
		server = new AudioServer(served.getRoot(), 80);
		served.newFolder("alafasy");
		// Set before setupActivity, so tasks the activity queues while starting are held as well.
		ShadowPausedAsyncTask.overrideExecutor(background);
		reader = Robolectric.setupActivity(TelroNor.class);
		audioPath = new qtfile_access(reader).audiopath;
		// The host's player knows only the files that are in the audio folder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new File(audioPath).listFiles(
				file -> source.equals(DataSource.toDataSource(file.getPath()))).length > 0
						? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
	}

	/**
	 * Closes the server socket so the next test can bind port 80 again.
	 */
	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Writes size zero bytes; only the length matters to the tests.
	 */
	private static void write(File file, int size) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
	}

	private void inAudio(String... names) throws IOException {
		for (String name : names) {
			write(new File(audioPath, name), 10);
		}
	}

	/**
	 * Sizes fall between 2001 and 3999 bytes, since hashCode % 1000 may be negative. A served
	 * file's length therefore always differs from the 10 bytes of an inAudio file, so a length
	 * check shows which copy landed.
	 */
	private void onServer(String... names) throws IOException {
		for (String name : names) {
			write(new File(served.getRoot(), "alafasy/" + name), 3000 + name.hashCode() % 1000);
		}
	}

	/** Runs the background tasks and the main looper until neither has work left. */
	private void settle() {
		// Idling the looper can deliver task results that queue more tasks, and tasks can post to
		// the looper, so both repeat until runAll finds nothing left.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/**
	 * Taps the ayat row, picks the first item of its dialog, which starts playback, then settles.
	 */
	private void play(int ayat) {
		tapRow(reader, R.id.content, ayat);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
	}

	/**
	 * Checks that the player runs and that its source is the file in the audio folder.
	 */
	private void assertPlaying(String name) {
		assertTrue(reader.mp.isPlaying());
		assertEquals(DataSource.toDataSource(audioPath + name), shadowOf(reader.mp).getDataSource());
	}

	/**
	 * 1100 ms passes the 1000 ms clip set in start, so completion fires; settle then lets the
	 * reader start the next file or stop.
	 */
	private void finishPlaying() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		settle();
	}

	/**
	 * With no choice the reader stops at the surah's end; mode 1 starts the surah again and mode 2
	 * moves to the next surah.
	 */
	private void chooseRepeat(int mode) {
		shadowOf(reader).clickMenuItem(R.id.menu_repeat);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
	}

	/**
	 * Passes when the latest alert dialog is another one, such as the ayat dialog that play
	 * opened.
	 */
	private static void assertNoDownloadDialog() {
		assertNotEquals("Download Sound File...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** Picks an item of the download dialog and saves it, leaving the download it starts queued. */
	private void chooseInDownloadDialog(int choice) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Guards against answering the wrong dialog, such as the ayat dialog.
		assertEquals("Download Sound File...", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(choice);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void answerDownloadDialog(int choice) {
		chooseInDownloadDialog(choice);
		settle();
	}

	/**
	 * surat is the 0-based surah index read from the downloadsurat extra; 0 is Al-Fatihah.
	 */
	private activity_downloadpersurat downloadScreen(int surat) {
		Intent intent = new Intent(reader, activity_downloadpersurat.class).putExtra("downloadsurat", surat);
		return Robolectric.buildActivity(activity_downloadpersurat.class, intent).setup().get();
	}

	/**
	 * Row 0 is ayat 1 of Al-Fatihah; when the clip ends, the reader plays row 1 and moves the list
	 * selection with it.
	 */
	@Test
	public void playSelectsAyatAndGoesOnToTheNext() throws IOException {
		inAudio("001001.ogg", "001002.ogg");

		play(0);
		assertPlaying("001001.ogg");
		assertEquals(0, ((ListView) reader.findViewById(R.id.content)).getSelectedItemPosition());

		finishPlaying();
		assertPlaying("001002.ogg");
		assertEquals(1, ((ListView) reader.findViewById(R.id.content)).getSelectedItemPosition());
	}

	/**
	 * onPrepareOptionsMenu is called again before the title is read, and the title then reads Stop
	 * while the player runs.
	 */
	@Test
	public void firstMenuItemPlaysAndStops() throws IOException {
		inAudio("001001.ogg");
		RoboMenu menu = new RoboMenu(reader);
		reader.onCreateOptionsMenu(menu);
		reader.onPrepareOptionsMenu(menu);
		assertEquals("Play", menu.findItem(R.id.menu_play).getTitle().toString());

		shadowOf(reader).clickMenuItem(R.id.menu_play);
		assertPlaying("001001.ogg");
		reader.onPrepareOptionsMenu(menu);
		assertEquals("Stop", menu.findItem(R.id.menu_play).getTitle().toString());

		shadowOf(reader).clickMenuItem(R.id.menu_play);
		assertFalse(reader.mp.isPlaying());
	}

	/**
	 * Row 6 is ayat 7, the last of Al-Fatihah; 001001 and 002001 exist so that each repeat mode
	 * has a file to play.
	 */
	@Test
	public void endOfSurahFollowsRepeatMode() throws IOException {
		inAudio("001001.ogg", "001007.ogg", "002001.ogg");

		play(6);
		finishPlaying();
		assertFalse(reader.mp.isPlaying());

		chooseRepeat(1);
		play(6);
		finishPlaying();
		assertPlaying("001001.ogg");

		chooseRepeat(2);
		play(6);
		finishPlaying();
		assertPlaying("002001.ogg");
		assertEquals("Al-Baqarah", text(reader, R.id.Judulnamasurat));
	}

	/**
	 * lisKanan row 113 opens An-Nas, surah 114, and row 5 is its last ayat. No surah follows it,
	 * so repeat-all stops and the title stays on An-Nas.
	 */
	@Test
	public void repeatAllStopsAfterTheLastSurah() throws IOException {
		inAudio("114006.ogg");
		chooseRepeat(2);
		tapRow(reader, R.id.lisKanan, 113);

		play(5);
		assertPlaying("114006.ogg");
		finishPlaying();
		assertFalse(reader.mp.isPlaying());
		assertEquals("An-Nas", text(reader, R.id.Judulnamasurat));
	}

	/**
	 * Download choice 0 fetches the missing file. The length match shows the served copy landed,
	 * and the progress dialog is closed before playback starts.
	 */
	@Test
	public void missingFileIsDownloadedThenPlayed() throws IOException {
		onServer("001001.ogg");

		play(0);
		answerDownloadDialog(0);

		assertEquals(new File(served.getRoot(), "alafasy/001001.ogg").length(), new File(audioPath, "001001.ogg").length());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertPlaying("001001.ogg");
	}

	/**
	 * Choice 1 downloads now and also fetches later missing files without asking, so playing ayat
	 * 2 gets 001002 with no dialog.
	 */
	@Test
	public void downloadWithoutAskingFetchesTheNextFileWithNoDialog() throws IOException {
		onServer("001001.ogg", "001002.ogg");
		play(0);
		answerDownloadDialog(1);
		assertPlaying("001001.ogg");

		reader.mp.stop();
		play(1);
		assertNoDownloadDialog();
		assertTrue(new File(audioPath, "001002.ogg").exists());
		assertPlaying("001002.ogg");
	}

	/**
	 * Choice 3 stops all downloads: a later play of the missing file shows no dialog, fetches
	 * nothing and plays nothing.
	 */
	@Test
	public void noWithoutAskingDoesNothing() throws IOException {
		onServer("001001.ogg");
		play(0);
		answerDownloadDialog(3);

		play(0);
		assertNoDownloadDialog();
		assertFalse(new File(audioPath, "001001.ogg").exists());
		assertFalse(reader.mp.isPlaying());
	}

	/**
	 * Settings row 0 opens the same download dialog; saving option 1 there only writes it to
	 * preferences and leaves tanpaNama out of the audio folder.
	 */
	@Test
	public void downloadSettingOnlyRecordsTheChoice() throws IOException {
		onServer("tanpaNama");
		activity_setting settings = settings(reader);
		tapRow(settings, R.id.settingList, 0);
		answerDownloadDialog(1);

		assertEquals(1, settings.getSharedPreferences("audioDownloadOption", Context.MODE_PRIVATE).getInt("downloadOption", 0));
		assertFalse(new File(audioPath, "tanpaNama").exists());
	}

	/**
	 * Each of the 114 rows shows present over total ayat files, for example 2/7 for Al-Fatihah.
	 * Refresh recounts once 001003 appears, and tapping row 1 opens the download screen with surah
	 * index 1.
	 */
	@Test
	public void fileManagerCountsFilesPerSurahAndOpensItsDownload() throws IOException {
		inAudio("001001.ogg", "001002.ogg", "002001.ogg");
		activity_setting settings = settings(reader);
		tapRow(settings, R.id.settingList, 1);
		activity_filemanager manager = next(settings, activity_filemanager.class);
		settle();
		ListView files = manager.findViewById(R.id.FileList);
		assertEquals(114, files.getAdapter().getCount());
		assertRow(files, 0, "Al-Fatihah", 2, 7);
		assertRow(files, 1, "Al-Baqarah", 1, 286);

		inAudio("001003.ogg");
		manager.findViewById(R.id.refresh).performClick();
		settle();
		assertRow(files, 0, "Al-Fatihah", 3, 7);

		tapRow(manager, R.id.FileList, 1);
		Intent download = shadowOf(manager).getNextStartedActivity();
		assertEquals(activity_downloadpersurat.class.getName(), download.getComponent().getClassName());
		assertEquals(1, download.getIntExtra("downloadsurat", -1));
	}

	/**
	 * Builds the row straight from the adapter, so the list need not be laid out.
	 */
	private static void assertRow(ListView files, int position, String name, int present, int all) {
		android.view.View row = files.getAdapter().getView(position, null, files);
		assertEquals(name, ((TextView) row.findViewById(R.id.list_file_surat)).getText().toString());
		assertEquals(present + "/" + all + " files", ((TextView) row.findViewById(R.id.list_Status)).getText().toString());
		ProgressBar bar = row.findViewById(R.id.Fileprogressbar);
		assertEquals(all, bar.getMax());
		assertEquals(present, bar.getProgress());
	}

	/**
	 * With 001001 already present the screen starts at 1 / 7, and the six served files bring it to
	 * 7 / 7. A folder of exactly seven files shows nothing extra was left behind.
	 */
	@Test
	public void surahDownloadFetchesEveryMissingFile() throws IOException {
		inAudio("001001.ogg");
		onServer("001002.ogg", "001003.ogg", "001004.ogg", "001005.ogg", "001006.ogg", "001007.ogg");
		activity_downloadpersurat screen = downloadScreen(0);
		assertEquals("Download Sound File : Al-Fatihah", text(screen, R.id.DPStitle));
		assertEquals("1 / 7 Files", text(screen, R.id.DPSstatus));

		screen.findViewById(R.id.downloadbut).performClick();
		settle();

		assertEquals("All files have been successfully downloaded ", ShadowToast.getTextOfLatestToast());
		assertEquals("7 / 7 Files", text(screen, R.id.DPSstatus));
		assertEquals(7, ((ProgressBar) screen.findViewById(R.id.DPSprogressbar)).getProgress());
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.DPAprogressbar)).getMax());
		assertEquals(7, new File(audioPath).list().length);
	}

	/**
	 * Back starts the file manager without stopping the download. The stop tap comes before any
	 * queued work runs, yet settle still lets the current file finish, so only 001001 lands and
	 * the count stays at 1 / 7.
	 */
	@Test
	public void stopEndsAfterTheCurrentFileAndBackGoesToTheFileManager() throws IOException {
		onServer("001001.ogg", "001002.ogg");
		activity_downloadpersurat screen = downloadScreen(0);
		Button button = screen.findViewById(R.id.downloadbut);
		button.performClick();
		assertEquals("Stop Download", button.getText().toString());

		screen.onBackPressed();
		assertEquals(activity_filemanager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		button.performClick();
		settle();
		assertEquals("Quran-Terjemah.org Download Stopped", ShadowToast.getTextOfLatestToast());
		assertEquals("Download", button.getText().toString());
		assertEquals("1 / 7 Files", text(screen, R.id.DPSstatus));
		assertEquals(Arrays.asList("001001.ogg"), Arrays.asList(new File(audioPath).list()));
	}

	/**
	 * Only 001001 is served, so the step for 001002 gets a 404. The run ends with the button back
	 * at Download, 001001 alone in the audio folder and the temporary folder empty.
	 */
	@Test
	public void fileWhoseSizeDiffersNeverReachesTheAudioFolder() throws IOException {
		onServer("001001.ogg");
		activity_downloadpersurat screen = downloadScreen(0);
		screen.findViewById(R.id.downloadbut).performClick();
		settle();

		assertEquals(Arrays.asList("001001.ogg"), Arrays.asList(new File(audioPath).list()));
		assertEquals(0, new File(new qtfile_access(reader).tmpapath).list().length);
		assertEquals("1 / 7 Files", text(screen, R.id.DPSstatus));
		assertEquals("Download", text(screen, R.id.downloadbut));
	}

	/**
	 * runNext lets exactly one background task run before the server stops, so the rest of the
	 * download meets a closed port. The progress dialog still closes, and neither folder keeps the
	 * file.
	 */
	@Test
	public void lostConnectionClosesTheDownloadProgress() throws IOException {
		onServer("001001.ogg");
		play(0);
		chooseInDownloadDialog(0);
		background.runNext();
		server.stop();
		settle();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(audioPath, "001001.ogg").exists());
		assertEquals(0, new File(new qtfile_access(reader).tmpapath).list().length);
	}

	/**
	 * A new intent for the same surah leaves the running download alone. One for surah index 1
	 * switches the screen to Al-Baqarah, and the Al-Fatihah run ends after the file it had queued,
	 * leaving 001001 and the count 0 / 286.
	 */
	@Test
	public void anotherSurahReplacesTheSurahBeingDownloaded() throws IOException {
		onServer("001001.ogg", "001002.ogg");
		Intent fatihah = new Intent(reader, activity_downloadpersurat.class).putExtra("downloadsurat", 0);
		ActivityController<activity_downloadpersurat> screen = Robolectric.buildActivity(activity_downloadpersurat.class, fatihah).setup();
		screen.get().findViewById(R.id.downloadbut).performClick();
		screen.newIntent(fatihah);
		assertEquals("Stop Download", text(screen.get(), R.id.downloadbut));

		screen.newIntent(new Intent(fatihah).putExtra("downloadsurat", 1));
		assertEquals("Download Sound File : Al-Baqarah", text(screen.get(), R.id.DPStitle));
		settle();
		assertEquals("0 / 286 Files", text(screen.get(), R.id.DPSstatus));
		assertEquals("Download", text(screen.get(), R.id.downloadbut));
		assertEquals(Arrays.asList("001001.ogg"), Arrays.asList(new File(audioPath).list()));
	}
}

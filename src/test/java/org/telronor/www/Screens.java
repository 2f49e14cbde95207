package org.telronor.www;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps that the screen tests share. */
final class Screens {
	private Screens() {
	}

	/** Starts the activity that the given one asked for last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextScreen(from, type).get();
	}

	/** As next, keeping the controller that takes the screen through its lifecycle. */
	static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Opens Preferences from the reader's menu. */
	static activity_setting settings(TelroNor reader) {
		shadowOf(reader).clickMenuItem(R.id.menu_preferences);
		return next(reader, activity_setting.class);
	}

	static void tapRow(Activity activity, int listId, int position) {
		((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

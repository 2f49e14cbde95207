/*
 * Array adapter that shows one verse per list row, pairing the Arabic text with its translation
 * and a chapter and verse label. Each row reads the font choice and sizes from the "font"
 * preferences when it is drawn, so a preference change shows on rows drawn afterwards.
 */
package org.telronor.www;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//custom adapter untuk listview
public class CustomList extends ArrayAdapter<String> {
	private Activity context;
	private String[] indonesia;
	private String[] arab;
	private String namasurat;

	public CustomList(Activity context, String[] arab, String[] inPindonesia,
			String namaSurat) {
		super(context, R.layout.list_single, arab);
		this.context = context;
		this.indonesia = inPindonesia;
		this.arab = arab;
		this.namasurat = namaSurat;

	}

	/**
	 * Builds an asset path from the stored "fontset" index (default 0) into the FontSelect fonts
	 * array, so an entry named X gives fonts/X.ttf.
	 */
	private String checkFontSet() {
		SharedPreferences fontpref = context.getSharedPreferences("font",
				Context.MODE_PRIVATE);
		int fonset = fontpref.getInt("fontset", 0);

		String[] myFonts = new FontSelect().fonts;

		return "fonts/" + myFonts[fonset] + ".ttf";

	}

	/**
	 * Arabic text uses the "size" index (default 7) and every other type uses the "indsize" index
	 * (default 0); the chosen entry of the FontSelect size array is parsed as an integer.
	 */
	private int fontSize(String type) {

		SharedPreferences fontsetPref = context.getSharedPreferences("font",
				Context.MODE_PRIVATE);

		int fontSize;

		if (type.equals("arab")) {
			fontSize = fontsetPref.getInt("size", 7);
		} else {
			fontSize = fontsetPref.getInt("indsize", 0);
		}

		String[] myFontsSize = new FontSelect().size;
		return Integer.valueOf(myFontsSize[fontSize]);

	}

	/**
	 * The row count comes from the arab array passed to super, so indonesia needs at least as many
	 * entries to serve the same positions.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.list_single, null, true);

		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		TextView arabTextW = (TextView) rowView.findViewById(R.id.arab);
		Typeface myF = Typeface.createFromAsset(context.getAssets(),
				checkFontSet());
		arabTextW.setTypeface(myF);
		arabTextW.setTextSize(fontSize("arab"));
		txtTitle.setTextSize(fontSize("ind"));

		TextView namaSuratElem = (TextView) rowView
				.findViewById(R.id.namaSurat);
		// Position is zero-based, so the first row reads Ayat: 1.
		namaSuratElem.setText("( QS: " + namasurat + ", Ayat: "
				+ (position + 1) + " )");
		txtTitle.setText(indonesia[position]);
		arabTextW.setText(arab[position]);

		return rowView;
	}
}

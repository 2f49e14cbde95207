/*
 * One activity serves three screens, chosen by the "id" extra: "setting" lists the options,
 * "bookmark" lists saved bookmark files, and "bookmarkeditor" edits one bookmark's text.
 * prepareHalaman sets the layout and fills it, then wires the slide menu and ads. It runs from
 * onCreate and again from onResume, except for the editor. Settings write to the "bahasa" and
 * "font" preference files, and a saved font change reaches TelroNor as the "reload" extra on back
 * press. Bookmarks go through bookmark_prog, and the list and editor screens open each other with
 * new activity_setting intents.
 */
package org.telronor.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class activity_setting extends Activity {
	/**
	 * Holds the "id" extra stored by prepareHalaman; listenSettingClick branches on it, so it must
	 * be set before any row can be clicked.
	 */
	String id;
	/**
	 * Becomes 1 once a font dialog is saved; onBackPressed passes it to TelroNor as "reload".
	 */
	int changeFont=0;
	TextView mytitle;
	bookmark_prog bookmark = new bookmark_prog(this);
	DaftarSurat daftarsurat = new DaftarSurat(this);
	List<String> ValidfileBooks = new ArrayList<String>();
	File[] bookfiles;
	/**
	 * Holds the labels of the current list. In bookmark mode, index i matches bookfiles[i], which
	 * listenSettingClick relies on.
	 */
	String[] Listnya;
	menu_surat menu_surat;
	
	int menuSurahSlideOpen = 0;
	
	/**
	 * The choice is committed under "negara" as soon as an item is tapped. Save adds nothing, and
	 * Cancel only shows a toast, so neither changes what was stored.
	 */
	private void changeLanguage(){
		final SharedPreferences bahpref = getSharedPreferences("bahasa", MODE_PRIVATE);
		final SharedPreferences.Editor baheditor = bahpref.edit();
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Select");

		CharSequence choiseitem[] = {"Indonesia","English","Malaysia"};
		
		// The stored index preselects an item, with 0 when nothing has been saved yet.
		int pilihan = bahpref.getInt("negara", 0);
		alertDialog.setSingleChoiceItems(
				choiseitem,
				pilihan,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								baheditor.putInt("negara", which);
								baheditor.commit();
							}
						});
		alertDialog.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(activity_setting.this,
								"You clicked on cancel", Toast.LENGTH_SHORT)
								.show();

					}
				});

		alertDialog.show();
	}
	/**
	 * Dialog Font
	 * @type 0 font family, 1 arabic font size, 2 translation font size
	 **/
	private void fontDialog(final int type){
		
		final SharedPreferences fontsetPref = getSharedPreferences("font", MODE_PRIVATE);
		final SharedPreferences.Editor fontSetditor = fontsetPref.edit();
		// type indexes the parallel arrays for key, title, items and default. Type 0 is "fontset"
		// with default 0, type 1 is "size" with default 7, and type 2 is "indsize" with default 0.
		// Types 1 and 2 share myfont.size, and a type outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		final String [] prefSelector = {"fontset","size","indsize"};
		 String [] choisTitle= {"Font Family","Font Size","Translations Font Size"};
		FontSelect myfont= new FontSelect();
		CharSequence [][] choiseitem = {myfont.fonts,myfont.size,myfont.size};
		 int [] alternatif = {0, 7,0};
		 int pilihan = fontsetPref.getInt(prefSelector[type], alternatif[type]);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(choisTitle[type]);
		
		alertDialog.setSingleChoiceItems(
				choiseitem[type],
				pilihan,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The pick is stored on tap, as in changeLanguage; Save only sets
								// changeFont.
								fontSetditor.putInt(prefSelector[type], which);
								fontSetditor.commit();
							}
						});
		alertDialog.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						changeFont=1;
					}
				});
		alertDialog.show();
	}
	
	/**
	 * Positions follow the nine labels in GetSetting: 0 download options, 1 the file manager, 2
	 * language, 3 to 5 fontDialog types 0 to 2, and 6 a donation page. Positions 7 ("About") and 8
	 * ("Check Update") both reach the last branch and open the same page.
	 */
	public void listenSettingClick(int position){
		
		DownloadDialog downloaddialog = new DownloadDialog(this);
		if(id.equals("setting")){
			if(position ==0){
				downloaddialog.runDownloadOption("tanpaNama");
			}else if(position ==1){
				Intent intents = new Intent(getApplicationContext(),activity_filemanager.class);
				intents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intents);
			}else if(position ==2){
				changeLanguage();
			}else if(position ==3){
				fontDialog(0);
			}else if(position ==4){
				fontDialog(1);
			}else if(position ==5){
				fontDialog(2);
			}else if(position ==6){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.app-site.example?donate=apk"));
			    startActivity(intent);
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example?update=apk"));
			    startActivity(intent);
			}
		}else if(id.equals("bookmark")){
			// Opens the editor as a new instance, passing the label and the file name at the
			// clicked index.
			Intent intents = new Intent(this,activity_setting.class);
			intents.putExtra("id", "bookmarkeditor");
			intents.putExtra("Booktitle", Listnya[position]);
			intents.putExtra("BookFile", bookfiles[position].getName());
			startActivity(intents);
		}
		
		
	}

	private void GetList(){
		
        ListView setting= (ListView) findViewById(R.id.settingList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listsetting,R.id.listofsetting,Listnya){

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				
			return view;
				
			}
        	
        };
        setting.setAdapter(adapter);
        setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				listenSettingClick(position);
				
			}
        	
        });
	}
	private void getBookmark(){
		// setS() fills daftarsurat before getSuratById is used for the labels.
		daftarsurat.setS();
		bookmark.getBookmark();
		List<String> bookname = new ArrayList<String>();
		bookfiles = bookmark.bookmarkfiles;
		for(int fr=0;fr<bookmark.bookmarkfiles.length;fr++){
			// Names have the form "<a>_<b>.txt", so "2_254.txt" splits into 2 and 254 and shows as
			// the name for 2 plus " : 255", since b is shown plus one. A name without "_" or with
			// non-digits throws.
			String[] splitNama = bookfiles[fr].getName().replace(".txt", "").split("_");
			int codeSurat = Integer.parseInt(splitNama[0]);
			String NamaSurat = daftarsurat.getSuratById(codeSurat);
			int codeayat= Integer.valueOf(splitNama[1]);
			bookname.add(NamaSurat+" : "+(codeayat+1));
			
		}
		
		// Listnya keeps the order of bookfiles, so one click index serves both.
		Listnya = bookname.toArray(new String[bookname.size()]);
		GetList();
		
	}
	
	public void GetSetting(){
		String[] drawerListItems = new String[] {"Download Setting","Sound file manager","Change Language","Arabic Font Family","Arabic Font Size","Translations Font Size","Donate","About", "Check Update"};		
		Listnya=drawerListItems;
		GetList();							
	}
	
	public void getEditor(){
			
		TextView judul = (TextView) findViewById(R.id.bookmarkTitle);
		Intent intent =getIntent();
		String Textjudul = intent.getStringExtra("Booktitle");
		
		final String  namafile = intent.getStringExtra("BookFile");
		// Parsed as in getBookmark, but surat and ayat reach TelroNor unchanged, without the plus
		// one used in the list label.
		String []splitedNama = namafile.replace(".txt","").split("_");
		final int surat = Integer.parseInt(splitedNama[0]);
		final int ayat = Integer.parseInt(splitedNama[1]);
		
		judul.setText(Textjudul);
		final EditText bodyBook = (EditText) findViewById(R.id.EditTextBook);
		bodyBook.setText(bookmark.readFromFile(namafile));
		
	
		
		Button saveB = (Button) findViewById(R.id.SaveBook);
		Button openB = (Button) findViewById(R.id.Open_Quran);
		Button censelB = (Button) findViewById(R.id.cencel);
		
		saveB.setText("Save");
		openB.setText("Open this Ayah");
		censelB.setText("Delete");
		
		
		saveB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String TextBody = bodyBook.getText().toString();
				// Overwrites the file, then opens a fresh bookmark list and finishes the editor so
				// that back does not return to it.
				bookmark.makeBookmark(namafile, TextBody);
				Intent setintents = new Intent(activity_setting.this,activity_setting.class);
				setintents.putExtra("id", "bookmark");
				startActivity(setintents);
				finish();
				
				
				
			}
		});
		openB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent setintents = new Intent(activity_setting.this,TelroNor.class);
				setintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				setintents.putExtra("surat", surat);
				setintents.putExtra("ayat", ayat);
				startActivity(setintents);
				finish();
				
				
			}
		});
		censelB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the file and returns to a fresh bookmark list, the same way Save does.
				bookmark.deleteBookmark(namafile);
				Intent setintents = new Intent(activity_setting.this,activity_setting.class);
				setintents.putExtra("id", "bookmark");
				startActivity(setintents);
				finish();
				
			}
		});
		
	
		
	}
	
	
	private void prepareHalaman(){
		
        // Requires an "id" extra, since id.equals throws NullPointerException when it is missing.
        // Both list screens share one layout and differ only in title.
        id = getIntent().getStringExtra("id");
        if(id.equals("setting")){
        	setContentView(R.layout.activity_setting);
        	GetSetting();
        	
        	mytitle = (TextView) findViewById(R.id.sMtitle);
        	mytitle.setText("Setting");
        }else if (id.equals("bookmark")){
        	setContentView(R.layout.activity_setting);
    		getBookmark();
    		
    		mytitle = (TextView) findViewById(R.id.sMtitle);
    		mytitle.setText("Bookmarks");
        }else if(id.equals("bookmarkeditor")){
        	setContentView(R.layout.bookmark_editor);
    		getEditor();
    		
        }
        // Runs after whichever layout was chosen, because it looks up list_image in that layout.
        menuButton();
        new qt_adsview().viewads(this);
	}
	public void menuButton(){
		
    	if(daftarsurat.listDaftarSurat.size() < 2){
        	daftarsurat.setS();
    	}
    	
    	menu_surat =  new menu_surat(daftarsurat,this);
    	menuOnclick mclick = new menuOnclick() {
			
			@Override
			public void myclick(int position) {
				Intent setintents = new Intent(activity_setting.this,TelroNor.class);
				setintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				setintents.putExtra("surat", position);
				setintents.putExtra("ayat", 0);
				startActivity(setintents);
				
			}
		};
		menu_surat.clickmenu = mclick;
    	ImageView menuButton = (ImageView) findViewById(R.id.list_image);
		menuButton.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					menuSurahSlideOpen = menu_surat.showMenuKanan();
					
				}
			});
		
	}
	private boolean forcestop(){
		boolean z =false;
		int forcestop =  getIntent().getIntExtra("forcestop", 0);	
		if(forcestop ==1){
			finish();
			
		}else{
			z = true;
		}
		return z;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(forcestop()){
				// Nothing is built when forcestop has already finished the activity.
				prepareHalaman();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// prepareHalaman also runs on resume, so returning from the editor shows the current
		// bookmarks. On first start it runs twice, once from onCreate and once here; the editor is
		// built only once, so its unsaved text stays.
		if(forcestop() && !"bookmarkeditor".equals(getIntent().getStringExtra("id"))){
			prepareHalaman();
		}
		

	    
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Stores the new intent so forcestop and the onResume check read its extras.
		forcestop();
		
	}
	
	
	@Override
	public void onBackPressed() {
		// With the menu open (1), back only calls showMenuKanan again. Otherwise TelroNor is
		// brought forward with "reload" set to changeFont.
		if(menuSurahSlideOpen ==1){
			menuSurahSlideOpen = menu_surat.showMenuKanan();
		}else{
			
		
		Intent readerintents = new Intent(getApplicationContext(),TelroNor.class);
		readerintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		readerintents.putExtra("reload", changeFont);
		startActivity(readerintents);}
		
	}
}

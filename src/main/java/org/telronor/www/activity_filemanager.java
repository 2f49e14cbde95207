/*
 * Shows how many audio files in audioPath belong to each entry of daftarsurat.getDaftarSurat(), as
 * an "n/m files" label and a progress bar per row. On create, and again when the refresh button is
 * tapped, loadFileRead lists the audio folder and counts files into countFileExistBySura by the
 * three-digit number at the start of each name. Only after that does it call viewFilelist, whose
 * adapter reads the counts by row position. Tapping a row opens activity_downloadpersurat; the
 * menu image opens menu_surat, whose picks open TelroNor at "ayat" 0. A "forcestop" extra of 1
 * finishes the activity at creation or on a later intent.
 */
package org.telronor.www;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class activity_filemanager extends Activity {
	/**
	 * Holds 114 counts filled by groupingFileEverySura, where slot i counts files whose name
	 * starts with the number i+1. It stays null until the first loadFileRead has run.
	 */
	List<Integer> countFileExistBySura;
	DaftarSurat daftarsurat = new DaftarSurat(this);
	QuranReader quranreader = new QuranReader(this);
	String audioPath = new qtfile_access(this).audiopath;
	File[] ogglist;
	menu_surat menu_surat;
	
	
	/**
	 * Holds the last value returned by menu_surat.showMenuKanan(); onBackPressed treats 1 as "menu
	 * open" and calls showMenuKanan again instead of leaving.
	 */
	int menuSurahSlideOpen = 0;
	
	/**
	 * Left-pads to three digits: 7 gives "007" and 45 gives "045". A value with three or more
	 * digits, such as 1234, comes back unchanged because kurangNoll is zero or negative and the
	 * loop does not run.
	 */
	public String toBacknoll(int ank){
		String angka = Integer.toString(ank);
		String NolBlk = "";
		int kurangNoll=3-angka.length();
		for(int i=0; i<kurangNoll; i++){
			NolBlk +="0";
		}
		return NolBlk+angka;
	}
	
	
	/**
	 * Each row pairs the count at its position in countFileExistBySura with the total parsed from
	 * daftarsurat.listJumlahAyat, so both lists must follow the order of getDaftarSurat().
	 */
	public void viewFilelist(){
    	
    	final String[] semuaSurat = daftarsurat.getDaftarSurat(); 
        ListView elemDaftar = (ListView) findViewById(R.id.FileList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_file_surat,R.id.list_file_surat,semuaSurat){

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				
				ProgressBar progress =(ProgressBar) view.findViewById(R.id.Fileprogressbar);
				int jumlahFile = countFileExistBySura.get(position);
				int jumlahayat = Integer.parseInt(daftarsurat.listJumlahAyat.get(position));
				TextView statusFile = (TextView) view.findViewById(R.id.list_Status);
				statusFile.setText(jumlahFile+"/"+jumlahayat+" files");
				// The total is the bar's maximum, so a row with 3 of 7 files shows "3/7 files" and
				// a bar filled to 3 of 7.
				progress.setMax(jumlahayat);
				progress.setProgress(jumlahFile);
				
				return view;
			}
            
        };
       
        elemDaftar.setAdapter(adapter);
        elemDaftar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent downloadintents = new Intent(getApplicationContext(),activity_downloadpersurat.class);
					downloadintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// The row position is passed as "downloadsurat"; REORDER_TO_FRONT brings an
					// existing instance forward instead of stacking a new one.
					downloadintents.putExtra("downloadsurat", position);
					startActivity(downloadintents);
			}
           
       
       });
	
	}
	public void menuButton(){
		System.out.println("Xoba panjangnnya berapa"+daftarsurat.listDaftarSurat.size());
    	// Fills daftarsurat through setS() only when it holds fewer than two entries, before
    	// menu_surat is built from it.
    	if(daftarsurat.listDaftarSurat.size() < 2){
        	daftarsurat.setS();
    	}
    	
    	menu_surat =  new menu_surat(daftarsurat,this);
    	menuOnclick mclick = new menuOnclick() {
			
			@Override
			public void myclick(int position) {
				Intent setintents = new Intent(activity_filemanager.this,TelroNor.class);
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
	@Override
	public void onBackPressed() {
		if(menuSurahSlideOpen ==1){
			menuSurahSlideOpen = menu_surat.showMenuKanan();
		}else{
			Intent readerintents = new Intent(getApplicationContext(),TelroNor.class);
			readerintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(readerintents);
		}
		
	}
	private void RefreshButton(){
		Button butFresh = (Button) findViewById(R.id.refresh);
		butFresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new loadFileRead().execute("");
				
			}
		});
	}
	private boolean forcestop(){
		boolean z =false;
		// Reads the current intent, which onNewIntent replaces, so a "forcestop" of 1 sent to a
		// running instance also finishes it. Returns true only when the screen should be built.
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
			// The layout is set first because the refresh button, the menu image and the list
			// filled in onPostExecute are all looked up in it.
			setContentView(R.layout.activity_filemanager);		
			new loadFileRead().execute("");
			RefreshButton();
			menuButton();
			new qt_adsview().viewads(this);
		}
		
		
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets forcestop read the new extras rather than those that created the
		// activity.
		setIntent(intent);
		forcestop();
	}
	
	
	/**
	 * calculating how many file right now exist !
	 * */
	class loadFileRead extends AsyncTask <String, String,String>{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute; its maximum is the number of
		 * listed files.
		 */
		ProgressDialog progressBar;
		
		protected void makeProgBar(){
			// The folder is listed here, before the dialog is sized, because setMax needs the file
			// count.
			ogglist = new File(audioPath).listFiles();
			progressBar = new ProgressDialog(activity_filemanager.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("File loading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setProgress(0);
            progressBar.setMax(ogglist.length);
            progressBar.show();
		}
		protected void groupingFileEverySura(){
			countFileExistBySura = new ArrayList<Integer> ();
            // Starting every slot at zero lets set(index, get(index)+1) below find an existing
            // entry.
            while(countFileExistBySura.size()!=114){
            	countFileExistBySura.add(0);
            }
            
            for(int i=0; i<ogglist.length ; i++){
        		String namaOgg = ogglist[i].getName();
        		int index;
        		// Reads the first three characters as a number, so "002005.ogg" gives 2 and counts
        		// in slot 1. A shorter name throws StringIndexOutOfBoundsException, and non-digits
        		// throw NumberFormatException.
        		int codeSuraFromOggname = Integer.valueOf(namaOgg.charAt(0)+""+namaOgg.charAt(1)+""+namaOgg.charAt(2));
        		// Code 0 shares slot 0 with code 1, and any other code c goes to slot c-1. Codes
        		// above 114 make set throw IndexOutOfBoundsException.
        		if(codeSuraFromOggname==0){index = 0;}else{index = codeSuraFromOggname-1;};
        		
        		countFileExistBySura.set(index, countFileExistBySura.get(index) +1);
        		progressBar.setProgress(i);
        	}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			makeProgBar();
			daftarsurat.setS();
			
		}

		@Override
		protected String doInBackground(String... namaFile) {
			
			
			groupingFileEverySura();
			
			return null;
		}

		
		@Override
		protected void onPostExecute(String file_url) {
			progressBar.dismiss();
			// Building the list here, after counting has finished, ensures countFileExistBySura is
			// complete when the adapter reads it.
			viewFilelist();
			
		}
		
	}
}

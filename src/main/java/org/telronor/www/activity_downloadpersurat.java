/*
 * Shows how many audio files of one surah are already in the audio folder and downloads the
 * missing ones one after another. createFileInfo builds the queue targetDownload by listing the
 * files that start with the surah's three-digit code and comparing them with every expected ayat
 * file name; updateBar then shows the counts. The Download button sets dowloadStatus to 1 and
 * calls StartDownloadFIle, which download_ogg's callbacks drive file by file. The downloadsurat
 * extra picks the surah, and the forcestop extra closes the activity.
 */
package org.telronor.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class activity_downloadpersurat extends Activity{
	menu_surat menu_surat;
	DaftarSurat daftarsurat=new DaftarSurat(activity_downloadpersurat.this);
	File[] thefilefound=null;
	String audioPath= new qtfile_access(activity_downloadpersurat.this).audiopath;
	List<String> targetDownload=null;
	/**
	 * JumlahAyat is the ayat count of the shown surah. A dowloadStatus of 1 lets the queue
	 * continue, and 0 stops it after the current file.
	 */
	int JumlahAyat,dowloadStatus=0,menuSurahSlideOpen=0;
	ProgressBar dpsProg,dpaProg;
	
	/**
	 * Lists the audio folder entries whose names begin with the padded surah code, such as 002 for
	 * the second surah, into thefilefound for checkSudahAda.
	 */
	private void foundFile(final String codesurat){
	    
		FilenameFilter fileFilter = new FilenameFilter(){   
	    @Override
			public boolean accept(File dir, String name) {
				return name.startsWith(codesurat);
			}
		};
		 thefilefound = new File(audioPath).listFiles(fileFilter);
	}
	
	/**
	 * Pads to three digits the same way TelroNor.toBacknoll does, so the names here match the ones
	 * the player looks for.
	 */
	public String toBacknoll(int ank){
		String angka=Integer.toString(ank);
		String NolBlk="";
		int kurangNoll=3-angka.length();
		for(int i=0;i<kurangNoll;i++){
			NolBlk+="0";
		}
		return NolBlk+angka;
	}
	
	/**
	 * Returns true when nama is not among the listed files and so still has to be downloaded; the
	 * whole file name must match exactly.
	 */
	private boolean checkSudahAda(String codesurat,String nama){
		boolean ceknoName=true;
		String Fnogg;
		
		for (int i = 0; i < thefilefound.length; i++) {
  	     Fnogg = thefilefound[i].getName();
  	     if(nama.equals(Fnogg)){
  	    	ceknoName=false;//kalau file sudah ada.jadi tak bisa download
  	    	break;
  	     }
  	     
		}
		
		return ceknoName;
	}
	
	/**
	 * Builds the queue for a zero-based surah index. For index 0, a surah with 7 ayat yields
	 * 001001.ogg through 001007.ogg, and if three of them are present the queue holds the other
	 * four.
	 */
	private void TargetDownload(int Itemsurat){
		String codeSurat=toBacknoll(Itemsurat+1);
		foundFile(codeSurat);
		
		List<String> namaHrsDwnl=new ArrayList<String>();
		// listJumlahAyat holds the counts as strings; createFileInfo calls setS first so the list
		// is filled.
		JumlahAyat=Integer.valueOf(daftarsurat.listJumlahAyat.get(Itemsurat));
		
		for(int i=0;i<JumlahAyat;i++){
		String namaS=codeSurat+""+toBacknoll(i+1)+".ogg";
		if(checkSudahAda(codeSurat,namaS)){
			namaHrsDwnl.add(namaS);
		}
		}
		
	targetDownload=namaHrsDwnl;
	
	}
	
	/**
	 * The surah bar counts the files present out of JumlahAyat, for example 3 / 7 Files when four
	 * remain. The file bar is reset to 0 of 100 for the next download.
	 */
	private void updateBar(){
		int jumlahyangada=JumlahAyat-targetDownload.size();
		dpsProg=(ProgressBar)findViewById(R.id.DPSprogressbar);
		dpsProg.setMax(JumlahAyat);
		dpsProg.setProgress(jumlahyangada);
		
		dpaProg=(ProgressBar)findViewById(R.id.DPAprogressbar);
		dpaProg.setMax(100);
		dpaProg.setProgress(0);	

		TextView dpsstatus=(TextView)findViewById(R.id.DPSstatus);
		dpsstatus.setText(jumlahyangada+" / "+JumlahAyat+" Files");
	}
	
	/**
	 * Shows the surah at the given zero-based index. setS loads the lists that TargetDownload and
	 * getSuratById read, and then the Download button is bound to start the queue.
	 */
	private void createFileInfo(int codesurat){
		daftarsurat.setS();
		TargetDownload(codesurat);
		
		String NamaSurat=daftarsurat.getSuratById(codesurat);
				
		TextView titleDownload=(TextView)findViewById(R.id.DPStitle);
		titleDownload.setText("Download Sound File : "+NamaSurat);
		
		final Button downBut=(Button)findViewById(R.id.downloadbut);
		downBut.setText("Download");
		downBut.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				dowloadStatus=1;
			    StartDownloadFIle();	
			}
		});
		updateBar();	
	}
	
	/**
	 * Downloads one file at a time from the head of the queue. onComplete removes that file and
	 * calls this method again, and onfailed stops. Stop only clears the flag, so the current file
	 * finishes and the next call shows the stopped message and rebinds Download.
	 */
	private void StartDownloadFIle(){
		final Button downBut=(Button)findViewById(R.id.downloadbut);
		downBut.setText("Download");
		
		if(dowloadStatus==1){
		if(targetDownload.size()>0){
			// Only the head of the queue is started. It leaves the queue in onComplete, which
			// calls this method again for the next file.
			String namaFile=targetDownload.get(0);
			DownloadOGG(namaFile);
			
			downBut.setText("Stop Download");
			downBut.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
				dowloadStatus=0;
				Toast.makeText(activity_downloadpersurat.this, "Please wait,, the downloading will be stopped", Toast.LENGTH_SHORT).show();
				}
			});
			
		}else{
			dowloadStatus=0;
			Toast.makeText(activity_downloadpersurat.this, "All files have been successfully downloaded ", Toast.LENGTH_SHORT).show();
		}
		}else{
		Toast.makeText(activity_downloadpersurat.this, "Quran-Terjemah.org Download Stopped", Toast.LENGTH_SHORT).show();
		downBut.setText("Download");
		downBut.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
				dowloadStatus=1;
				StartDownloadFIle();
				}
			});
		}

	}
	
	/**
	 * Starts one file through download_ogg and reacts to its callbacks; onupdate expects a
	 * whole-number percentage for the file bar, which runs from 0 to 100.
	 */
	private void DownloadOGG(final String namaFile){
	download_ogg dwnld=new download_ogg(activity_downloadpersurat.this);
    
    dwnld.callback=new CallbackDownload() {
		public void onstart() {}
		public void onbackground() {}
		public void onupdate(String input) {
		dpaProg.setProgress(Integer.parseInt(input));	
		}
		public void onComplete(String url) {
			
			// A file of a surah that another one has since replaced does not go on to the next.
			if(targetDownload.remove(namaFile)){
			StartDownloadFIle();
			}
			updateBar();
		}
		// A failure of a file that is still queued clears the flag, so the call below shows the
		// stopped message and rebinds Download. The file stays at the head of the queue and is
		// tried first next time.
		public void onfailed() {
			if(targetDownload.contains(namaFile)){
			dowloadStatus=0;
			StartDownloadFIle();
			}
		}
	};
	dwnld.startDownload(namaFile);
    }
	
	
	public void menuButton(){
		// The surah list is loaded only when it holds fewer than two entries.
		if(daftarsurat.listDaftarSurat.size()<2){
			daftarsurat.setS();
		}
		
		menu_surat = new menu_surat(daftarsurat,activity_downloadpersurat.this);
		menuOnclick mclick=new menuOnclick() {

			@Override
			public void myclick(int position) {
				// Opens the surah in TelroNor through the surat and ayat extras that its
				// forcePlay reads.
				Intent setintents = new Intent(activity_downloadpersurat.this, TelroNor.class);
				setintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				setintents.putExtra("surat", position);
				setintents.putExtra("ayat",0);		
				startActivity(setintents);	
			}
			 
		};
		menu_surat.clickmenu=mclick;
		
	    ImageView menuButton=(ImageView)findViewById(R.id.list_image);
		menuButton.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				menuSurahSlideOpen=menu_surat.showMenuKanan();
			}
		});		
	}
	
	/**
	 * Finishes the activity and returns false when the intent carries a forcestop of 1, as
	 * TelroNor's Exit sends; callers then skip all setup.
	 */
	private boolean forcestop(){
		boolean buka=true;
		int forcestop = getIntent().getIntExtra("forcestop", 0);
	    if(forcestop==1){
		   dowloadStatus=0;
	       finish();
	       buka=false;
	    }
	    
	    return buka;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		if(forcestop()){	
		setContentView(R.layout.activity_downloadpersurat);
		menuButton();
		new qt_adsview().viewads(activity_downloadpersurat.this);
		// Without a downloadsurat extra, no surah is shown and no queue is built.
		int intensurat = getIntent().getIntExtra("downloadsurat", -1);
	
		if(intensurat>-1){		
		createFileInfo(intensurat);
		}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The shown surah is read before setIntent replaces the intent. forcestop runs after
		// setIntent, so it checks the new intent's extra.
		int shownsurat = getIntent().getIntExtra("downloadsurat", -1);
		setIntent(intent);
		int intensurat = intent.getIntExtra("downloadsurat", -1);
		// Another surah replaces the shown one, stopped; the same surah keeps its download.
		if(forcestop() && intensurat>-1 && intensurat!=shownsurat){
			dowloadStatus=0;
			createFileInfo(intensurat);
		}
	}
	

	@Override
	public void onBackPressed() {
		// While a download runs, back brings activity_filemanager to the front instead of
		// finishing, which leaves this instance and its queue in place. Otherwise back closes the
		// activity.
		if(menuSurahSlideOpen==1){
			menuSurahSlideOpen=menu_surat.showMenuKanan();	
			}else if(dowloadStatus==1){
		Intent managerintents = new Intent(activity_downloadpersurat.this, activity_filemanager.class);
		managerintents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    startActivity(managerintents);	
       }else{
		finish();
		}
	}

}

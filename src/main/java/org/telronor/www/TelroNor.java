/*
 * Shows one surah at a time as a list of Arabic and Indonesian ayat and plays audio files for
 * single ayat from the folder given by qtfile_access. printSurat loads a surah into quranReader
 * and the list, and playQrAudio plays one ayat, then chains to the next through the completion
 * listener according to the stored repeat mode. fnlcodeSurat and fnlcodeAyat are zero-based
 * indexes shared by display, playback, sharing and bookmarking. onCreate loads the surah list and
 * shows the first surah, then runs forcePlay, which reads the repeat preference and any surat,
 * ayat or reload extras. onNewIntent runs forcePlay again. When an audio file cannot be played, a
 * download dialog is offered and playback resumes from its callback.
 */
package org.telronor.www;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class TelroNor extends Activity {
	/**
	 * Holds the last value returned by menu_surat.showMenuKanan; onBackPressed treats 1 as the
	 * slide menu being open.
	 */
	int menuSurahSlideOpen=0;
	SharedPreferences	prefRepeat;
	SharedPreferences.Editor prefEditorRepeat;
	DaftarSurat qTSurat=new DaftarSurat(TelroNor.this);
	QuranReader quranReader=new QuranReader(TelroNor.this);
	MediaPlayer mp= new MediaPlayer();
	ListView list;
	/**
	 * Zero-based surah and ayat indexes of what is shown and what plays next. Repeataction is the
	 * index chosen in changeRepeat: 0 is no repeat, 1 repeats the surah and 2 goes on to the next
	 * surah.
	 */
	int fnlcodeSurat=0,fnlcodeAyat=0,Repeataction=0;
	menu_surat menu_surat;
	
	/**
	 * Left-pads a number with zeros to three digits, as the audio file names need: 7 gives "007",
	 * 45 gives "045" and 114 gives "114". Numbers of four or more digits are returned unpadded.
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
	 * Plays the ayat at the given zero-based index of the current surah and records it in
	 * fnlcodeAyat, so Play from the menu and the download callback resume at that ayat.
	 */
	public void playQrAudio(int ayat) {
     // The player is stopped and reset to its idle state before setDataSource, which a player left
     // prepared or playing would refuse.
     mp.stop();
     mp.reset();
     fnlcodeAyat=ayat;		
		
		// File names join the one-based surah and ayat numbers, each padded to three digits: surah
		// index 1 with ayat index 6 gives 002007.ogg.
		String namafile=toBacknoll(fnlcodeSurat+1)+""+toBacknoll(ayat+1)+".ogg";
		String audioFile=new qtfile_access(TelroNor.this).audiopath;

		String sAudio=audioFile+""+namafile;
	
    	    try { 
    	    	mp.setDataSource(sAudio);
    	    	mp.prepare();
    	    	mp.start();
    	    	
    	     // Scrolls the list so that the playing ayat sits at the top.
    	     list.setSelectionFromTop(fnlcodeAyat, 1);
	   	    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	   	    	@Override
				public void onCompletion(MediaPlayer mp) {
				// Advances to the next ayat. When it passes the last entry of quranReader.arab,
				// the repeat mode decides whether to stop, restart this surah at ayat 0, or load
				// the next surah, whose printSurat resets fnlcodeAyat to 0 before playing.
				fnlcodeAyat++;
				if(quranReader.arab.length>fnlcodeAyat){
					playQrAudio(fnlcodeAyat);
				}else{
					if(Repeataction==0){
						mp.stop();
					}else if(Repeataction==1){
						fnlcodeAyat=0;
						playQrAudio(fnlcodeAyat);
					}else if(fnlcodeSurat<113){
						fnlcodeSurat++;
						printSurat(fnlcodeSurat,0);
						playQrAudio(fnlcodeAyat);
	                }
               }		
			  }
	   	    });
    	     
    	    } catch (Exception e) {
    	    	
    	    // A failure in setDataSource, prepare or start, such as a missing file, offers to
    	    // download that file; when the callback fires, the same ayat is tried again.
    	    DownloadDialog myDownloadDialog=new DownloadDialog(TelroNor.this);    
       		myDownloadDialog.runDownloadOption(namafile);
       		
       		myDownloadDialog.callback=new MyCallback() {
				@Override
				public void callbackCall() {
					playQrAudio(fnlcodeAyat);
				}
			};
    	    } 
	}
	

	/**
	 * Loads and shows the surah at the given zero-based index; quranReader takes its one-based
	 * number as a string. Playback is stopped first because the list and the arrays change. A
	 * positive ayatscroll scrolls to that ayat and makes it the start point for Play, while 0
	 * leaves the list at the top.
	 */
	public void printSurat(int codeSurat,int ayatscroll){
		if(mp.isPlaying()){
			mp.stop();
		}		
		
		quranReader.set(Integer.toString(codeSurat+1));
		fnlcodeSurat=codeSurat;fnlcodeAyat=0;

		TextView judulSurat=(TextView)findViewById(R.id.Judulnamasurat);
		judulSurat.setText(qTSurat.getSuratById(codeSurat));
		
		CustomList adapter = new 
				CustomList(TelroNor.this, quranReader.arab,quranReader.indonesia,qTSurat.getSuratById(codeSurat));
				list=(ListView)findViewById(R.id.content);
				list.setAdapter(adapter);
				
		if(ayatscroll>0){
			list.setSelectionFromTop(ayatscroll, 15);
			fnlcodeAyat=ayatscroll;
		}
			
				// Tapping an ayat opens the action dialog for that position, which is also its
				// index into quranReader's arrays.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				klikAyat(position);
				}

				});	
	}
	
	public void klikAyat(final int position){
		final CharSequence[] items = {"Play","Share","Save to bookmark"};
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelroNor.this);
        alertDialog.setTitle("Select");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
        
        	if(item==0){
        		playQrAudio(position);
        	}else if(item==1){
	        		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	        		sharingIntent.setType("text/plain");
	        		// Shares the Arabic and Indonesian text together with the surah name and the
	        		// one-based ayat number.
	        		String mySharebody =quranReader.arab[position]+"\n"+quranReader.indonesia[position]+" (( "+qTSurat.getSuratById(fnlcodeSurat)+" : Ayat "+(position+1)+" | Quran-terjemah.org Android ))";
	        		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, qTSurat.getSuratById(fnlcodeSurat)+" : Ayat "+(position+1));
	        		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mySharebody);
	        		startActivity(Intent.createChooser(sharingIntent, "Share Quran"));
        }else if(item==2){
        	bookmark_prog bookmark=new bookmark_prog(TelroNor.this);
        	// The bookmark name joins the zero-based indexes: surah index 1 with ayat index 6
        	// gives 1_6.txt.
        	bookmark.makeBookmark(fnlcodeSurat+"_"+position+".txt","");
        }
        }});
        
        alertDialog.show();		
	}
	
	/**
	 * Each choice is saved at once under repeatAction, so the Save button only closes the dialog.
	 * prefEditorRepeat is created in forcePlay, which onCreate runs before the menu can open this
	 * dialog.
	 */
	public void changeRepeat(){
		final CharSequence[] items = {"No repeat","Repeat one sura","Repeat all sura"};
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelroNor.this);
        alertDialog.setTitle("Select Repeat Mode");
        alertDialog.setSingleChoiceItems(items, Repeataction, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
        	Repeataction=item;
        	prefEditorRepeat.putInt("repeatAction", Repeataction);
        	prefEditorRepeat.commit();

        }});
        
        alertDialog.setPositiveButton("Save",null);
        alertDialog.show();			
	}
	
	/**
	 * Builds the surah slide menu. Choosing an entry prints that surah from the top, and the image
	 * button stores the open state that showMenuKanan returns.
	 */
	public void menuButton(){
		menu_surat = new menu_surat(qTSurat,TelroNor.this);
		menuOnclick mclick=new menuOnclick() {

			@Override
			public void myclick(int position) {
				printSurat(position,0);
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
	 * Minimize sends the user to the home screen and leaves this activity running. Exit closes the
	 * other listed screens and then this one.
	 */
	private void overideBackButton(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelroNor.this);
		alertDialog.setNegativeButton("Minimize", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog,int which) {
					 Intent startMain = new Intent(Intent.ACTION_MAIN);
					  startMain.addCategory(Intent.CATEGORY_HOME);
					  startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  startActivity(startMain);	
				  }

		});
		
		alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog,int which) {

					String[] stopmyclass={"org.telronor.www.activity_setting",
					"org.telronor.www.activity_filemanager",
					"org.telronor.www.activity_downloadpersurat"};

					// One intent is reused for each class name. activity_downloadpersurat reads
					// the forcestop extra and finishes when it is 1. REORDER_TO_FRONT brings a
					// running instance forward, so that instance receives the extra through
					// onNewIntent.
					Intent forceStop = new Intent();
					forceStop.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					for(int fc=0;fc<stopmyclass.length;fc++){
						forceStop.setClassName(TelroNor.this,stopmyclass[fc]);
						forceStop.putExtra("forcestop",1);
						startActivity(forceStop);
					}	
				
				  	Toast.makeText(TelroNor.this, "Exit Quran-terjemah.org" , Toast.LENGTH_SHORT).show();
				      	    // The player is stopped and reset before finishing, so audio does not
				      	    // continue after exit.
				      	    if(mp.isPlaying()){
				      		mp.stop();
				      	    }
				      	    mp.reset();
			      	    	finish();
				}
		});
		
		alertDialog.show();		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}
	
	/**
	 * Play toggles playback and resumes at fnlcodeAyat. Bookmark and preferences both open
	 * activity_setting and are told apart by the id extra.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
     	Intent intents = new Intent(getApplicationContext(), activity_setting.class);
		intents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	
        switch (item.getItemId()) {
        case R.id.menu_play:

        if(mp.isPlaying()){
        	mp.stop();
        }else{
        	playQrAudio(fnlcodeAyat);
          }
            break;
            
        case R.id.menu_repeat:
            	changeRepeat();
                     
        default:
            ret = super.onOptionsItemSelected(item);
            break;
            
        case R.id.menu_bookmark:
        	intents.putExtra("id", "bookmark");	
        	startActivity(intents);
            break;
            
        case R.id.menu_preferences:
        	intents.putExtra("id", "setting");	
        	startActivity(intents);
        	break;
        }

        return ret;
    }
	

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
      // Runs each time the menu is shown, so the play item reads Stop while audio is playing.
      MenuItem itmenu=menu.findItem(R.id.menu_play);
        if(mp.isPlaying()){
        	itmenu.setTitle("Stop");
        }else{
        	itmenu.setTitle("Play");
          }
	
        return true;
    }
	
		/**
		 * Applies the intent's extras after onCreate or onNewIntent, and loads the repeat
		 * preference and its editor before any repeat change can be saved. With both surat and
		 * ayat at 0 or more, that surah is shown and scrolled to the ayat. With only reload, the
		 * current surah is printed again and scrolls only when ayat is positive.
		 */
		private void forcePlay(){
			Intent intent = getIntent();
			int intenayat = intent.getIntExtra("ayat", -1);
			int intensurat = intent.getIntExtra("surat", -1);
			int intenreload = intent.getIntExtra("reload", -1);
			
			prefRepeat= getSharedPreferences("playerAction", MODE_PRIVATE);
			prefEditorRepeat = prefRepeat.edit();
			Repeataction= prefRepeat.getInt("repeatAction", 0);
			
			if(intenayat>-1 && intensurat>-1){
				// The list scrolls to the ayat extra.
				printSurat(intensurat, intenayat);
			}else if(intenreload>-1){
				printSurat(fnlcodeSurat,intenayat);
			}
		  }
	
	/**
	 * setS runs before menuButton and printSurat, which read surah names from qTSurat. The first
	 * surah is shown before forcePlay may replace it.
	 */
	@SuppressLint("ParserError") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quran_terjemah);
		
		qTSurat.setS();
     	menuButton();
     	printSurat(0,0);
     	
     	forcePlay();
	}
		
	@Override
	public void onBackPressed() {
		// While the slide menu is open, back closes the menu instead of showing the exit dialog.
		if(menuSurahSlideOpen==1){
		menuSurahSlideOpen=menu_surat.showMenuKanan();	
		}else{
	      overideBackButton();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	    // setIntent is needed because forcePlay reads its extras from getIntent.
	    setIntent(intent);
        forcePlay();
	}

}

/*
 * Asks whether to fetch a sound file, keeps the answer in the "audioDownloadOption" preferences,
 * and runs the fetch through download_ogg with a progress dialog. The stored index matches the
 * dialog's four choices: 0 download, 1 download without asking, 2 skip, 3 skip without asking.
 * runDownloadOption decides whether to ask, and the Save button then calls afterAlert, which
 * rechecks the saved choice. On completion the dialog passes control on to callback.
 */
package org.telronor.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

public class DownloadDialog extends Activity
{
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Context myClassContext;
	ProgressDialog progressBar;
	AfterDownloadAlert afterAlert;
	MyCallback callback;
	String sdPath = Environment.getExternalStorageDirectory().toString() + "/quran-terjemah.org/";
	String downloadTy ;
	
	public DownloadDialog(Context mycontext ) {		
		myClassContext = mycontext;
		pref = myClassContext.getSharedPreferences("audioDownloadOption",
				Context.MODE_PRIVATE);
		editor = pref.edit();		
		progressBar = new ProgressDialog(myClassContext);
	}

	public void runDownloadOption(final String namaFile) {
		
		// The name "tanpaNama" only shows the dialog so the user can change the stored choice; its
		// Save handler does nothing more.
		if(!namaFile.equals("tanpaNama")){
			int pilihan = pref.getInt("downloadOption", 0);		
			// Option 3 matches neither branch, so it shows no dialog and starts no download.
			if (pilihan == 0 || pilihan == 2) {
				showDownloadAlert(namaFile);
			} else if (pilihan == 1) {
				startDownload(namaFile);
			}
			
			// afterAlert is assigned after the dialog appears, but Save reads it only when
			// clicked, so Save gets this handler. It rereads the option because the user may have
			// changed it: with 2 stored, choosing Download (0) and pressing Save starts the
			// download.
			afterAlert= new AfterDownloadAlert() {
				@Override
				public void callback(String namaFile) {
					int pilihan = pref.getInt("downloadOption", 0);
					if (pilihan == 0 || pilihan == 1) {
						startDownload(namaFile);
					}
				}			
			};
		}
		else{
			showDownloadAlert(namaFile);
			
			afterAlert= new AfterDownloadAlert() {
				@Override
				public void callback(String n) {}			
			};
		}
		
		

	}

	private void showDownloadAlert(final String namaFile) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				myClassContext);

		// Setting Dialog Title
		alertDialog.setTitle("Download Sound File...");

		// Define string array.Contains list to be displayed.
		CharSequence[] singleChoiceItems = { "Download", "Download and don't ask  again",
				"No", "No and don't ask  again" };

		// Checked item.
		int itemSelected = pref.getInt("downloadOption", 0);

		// Each tap saves the index at once, and pressing Cancel afterwards does not undo it.
		alertDialog.setSingleChoiceItems(singleChoiceItems, itemSelected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int selectedIndex) {						
						editor.putInt("downloadOption", selectedIndex);
						editor.commit();
					}
				});

		alertDialog.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						afterAlert.callback(namaFile);
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(myClassContext,
								"You clicked on cancel", Toast.LENGTH_SHORT)
								.show();

					}
				});

		alertDialog.show();

	}
	
	
	/**
	 * Progress runs from 0 to 100, so onupdate expects whole-number strings in that range;
	 * Integer.parseInt throws on anything else.
	 */
	private void bikinProgressBar(){		
		progressBar.setCancelable(true);
		progressBar.setMessage("File downloading ...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.show();
	}
	
	private void startDownload(final String namaFile){
		
		//pencet download
		download_ogg dwnld = new download_ogg(DownloadDialog.this);
		// These callbacks drive the progress dialog: onstart shows it, onupdate moves it, and
		// onComplete and onfailed dismiss it.
		dwnld.callback = new CallbackDownload() {
          
            @Override
            public void onComplete(String file_url) {
                progressBar.dismiss();
                callback.callbackCall();
            }

			

			@Override
			public void onstart() {
				bikinProgressBar();   	
			}

			@Override
			public void onbackground() {
			}

			@Override
			public void onfailed() {
				progressBar.dismiss();
				Toast.makeText(myClassContext, "Download failed", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onupdate(String progress) {
				progressBar.setProgress(Integer.parseInt(progress));   
				
			}
        };
		
		dwnld.startDownload(namaFile);
	}	

}

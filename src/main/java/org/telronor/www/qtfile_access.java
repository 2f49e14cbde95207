/*
 * Holds the app's folder paths under external storage and creates any missing ones when an
 * instance is built, so callers can use the paths directly.
 */
package org.telronor.www;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class qtfile_access {
	
	/**
	 * Every path ends in "/" so callers append a file name directly.
	 */
	public String datapath =Environment.getExternalStorageDirectory().toString()+"/app.example/";
	public String audiopath=datapath+"audio/";
	public String tmpapath=datapath+"tmpa/";
	public String bookmarkpath=datapath+"bookmark/";

	
	Context myccontext;
	
	public qtfile_access(Context mycontext) {
		myccontext=mycontext;
		prepareFolder( datapath );
		prepareFolder( audiopath );
		prepareFolder( tmpapath );
		prepareFolder( bookmarkpath );
	}

	

/**
 * mkdirs also creates missing parent folders.
 */
protected void prepareFolder( String mypath ) {
        
        File dir = new File(mypath);
        if (!dir.exists()){
            dir.mkdirs();
        } 
        
    }
	
	

}

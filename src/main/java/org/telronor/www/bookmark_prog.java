/*
 * Stores bookmarks as text files, one per name chosen by the caller, in a "bookmark" folder under
 * a fixed folder on external storage. The constructor creates both folders. Callers then list the
 * files with getBookmark, which fills bookmarkfiles, and read, write or delete single files by
 * name relative to bookmarkPath.
 */
package org.telronor.www;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class bookmark_prog {
	String sdPath = Environment.getExternalStorageDirectory().toString()
			+ "/app-site.example/";
	String bookmarkPath = sdPath +"bookmark/";
	/**
	 * Stays null until getBookmark runs, and becomes null again if listFiles cannot list the
	 * folder.
	 */
	File [] bookmarkfiles = null;
	Activity mycontext;
	
	
	public bookmark_prog(Activity inputActivity){
		mycontext = inputActivity;
		// The parent is created first because mkdir makes only the last path element.
		File dir = new File(sdPath);
		if(!dir.exists()){
			dir.mkdir();
		}
		File bookMarkfolder = new File(bookmarkPath);
		if(!bookMarkfolder.exists()){
			bookMarkfolder.mkdir();
		}
		
	}
	
	public void makeBookmark(String namafilebookmark,String bodyTextBookmark){
		writeBookmark(bodyTextBookmark,bookmarkPath+namafilebookmark);
		
	}
	
	public void getBookmark(){
		File file = new File(bookmarkPath);
		bookmarkfiles = file.listFiles();
	}
	public void deleteBookmark(String myFile){
		File delFile = new File(bookmarkPath+myFile); 
		delFile.delete();
	}

	/**
	 * Returns "" when the file cannot be opened or a read fails. Otherwise it reads 2048-char
	 * chunks in the platform default charset, the same one getBytes uses in writeBookmark.
	 */
	public String readFromFile(String myFile) {

        

        String fileName = bookmarkPath+myFile;

        //Read text from file
        String readString = "";
        FileInputStream fis;
		try {
			fis = new FileInputStream(fileName);
		} catch (Exception e) {
			return readString;
		}

        try {
             InputStreamReader isr = new InputStreamReader ( fis ) ;
             StringBuilder sb = new StringBuilder() ;
             char[] inputBuffer = new char[2048];
             int l ;

             // Fill the Buffer with data from the file
             while((l=isr.read(inputBuffer))!=-1) {
                  sb.append(inputBuffer,0,l) ;
             }

             // Convert the Buffer to String
             readString = sb.toString() ;
             fis.close();

        } catch (Exception e) {

        }
        return readString;

    }
	
	private void writeBookmark(String stringdatatobestoredinfile, String fileName) {

		  FileOutputStream fos = null;
		  
	      try{

	         //created a new file for writing into it
	         File file = new File(fileName);
	         // FileOutputStream replaces existing content, so saving again overwrites the
	         // bookmark; errors are only printed.
	         fos = new FileOutputStream(file);
	         fos.write(stringdatatobestoredinfile.getBytes());
	         fos.flush() ;
	         fos.close();
	      } catch (Exception e) {
	          System.out.println(" Error saat nulis"+e.getMessage());
	      }
	  }
	
	
	
	
	
	
}

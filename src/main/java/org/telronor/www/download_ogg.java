/*
 * Downloads one audio file in two background steps that share this object's fields. VerifikasiFile
 * sets the file name and temp path and fetches the expected size as text into lengthforcheck. If
 * that text is non-empty it starts DownloadOgg, which streams the file to the temp path and
 * reports percentages through callback. Afterwards the file is moved into the audio folder only if
 * its length matches, and callback gets onComplete or onfailed. The callback field is not set by
 * the constructor, so it must be assigned before startDownload, because onPreExecute calls it at
 * once.
 */
package org.telronor.www;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class download_ogg {
	
	
	/**
	 * Set to 1 only when movefromtemp both matched the size and renamed the file; reset to 0 at
	 * each check.
	 */
	int  SizeCheckStatus=0;
	String namaFiletoDownload;
	String tempofilepath;
	/**
	 * Raw response text from the size check, compared by exact string equality with the decimal
	 * file length, so "1048576" matches only a 1048576-byte file and extra whitespace fails the
	 * match.
	 */
	String lengthforcheck;
	
	Context mycontext;
	CallbackDownload callback;
	public download_ogg(Context contx) {
		mycontext=contx;
	}

	/**
	 * Only the name is passed; the temp path is derived inside VerifikasiFile.
	 */
	public void  startDownload(String namaFile){
		new VerifikasiFile().execute(namaFile);
	}
	class DownloadOgg extends AsyncTask<String, String, String>{

		protected void downloading(String namafile,String tempFile) throws Exception {
			
			String realUrl="http://audio.maker.example/alafasy/"+ namafile;

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(realUrl);
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            
            if (entity != null) {
            // getContentLength gives a negative value when the server sends no length, so progress
            // is only published when it is positive.
            long len = entity.getContentLength();
             BufferedInputStream bis = new BufferedInputStream(entity.getContent());
             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(tempFile)));

			byte[] data = new byte[1024];

			int total = 0;
			int inByte;

			while((inByte = bis.read(data)) != -1) {
				bos.write(data, 0, inByte);
				total += inByte;
				// Multiplying by 100L does the math in long so large totals cannot overflow int,
				// e.g. 512000 of 1024000 bytes publishes "50".
				if(len>0)
				publishProgress(""+(int)((total*100L)/len));
			}

			bis.close();
			bos.flush();
            bos.close();

            }

		}
		
		// Moves the downloaded file to the audio folder only if its size matches the size reported by the server
		 protected void movefromtemp(String namaFile,String filetemp) {
			 File myTempFile = new File(filetemp);
			 
			String lnthInstring= ""+myTempFile.length();
			SizeCheckStatus=0;
			// A failed rename also leaves the status at 0, so onPostExecute deletes the temp file
			// and reports failure.
			if(lnthInstring.equals(lengthforcheck) && myTempFile.renameTo(new File(new qtfile_access(mycontext).audiopath+namaFile)))
			{
				    SizeCheckStatus=1;
			}
			System.out.println("moving files       "+lengthforcheck+"statuds  "+namaFile);
		}
		
		@Override
		protected String doInBackground(String... namaFile) {
		     try{
			     downloading(namaFiletoDownload,tempofilepath);
			    }catch (Exception e) {
			     Log.e("Error: ", e.getMessage());
		    }
			// Returning null means onComplete always receives null.
			return null;
		}

		protected void onProgressUpdate(String... progress) {
            // setting progress percentage
			callback.onupdate(progress[0]);
       }

		 @Override    
		 protected void onPostExecute(String file_url) {
			 // Runs on the UI thread even when the download threw, so the size comparison alone
			 // decides success.
			 movefromtemp(namaFiletoDownload,tempofilepath);
			 if(SizeCheckStatus==1){
		      callback.onComplete(file_url);
			 }else{
				 File myTempFile = new File(tempofilepath);
				 myTempFile.delete();
				 callback.onfailed();
			 }
    }

}
	
	
	

	
	class VerifikasiFile extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			callback.onstart();
		}
		
		protected void sizeCheck(String namaFile,String temPfile) throws Exception {
		       
			String realUrl="http://audio.maker.example?check=alafasy_"+ namaFile;
		    
		     HttpResponse response;
		     HttpClient httpclient = new DefaultHttpClient();
		     HttpGet httpget = new HttpGet(realUrl);
		     response = httpclient.execute(httpget);
		     String responseString = "";
		     StatusLine statusLine = response.getStatusLine();
		     HttpEntity entity = response.getEntity();
				     // Only an HTTP 200 body is read; any other status stores an empty string,
				     // which onPostExecute treats as failure.
				     if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				               BufferedInputStream bis = new BufferedInputStream(entity.getContent());
				               byte[] data = new byte[1024];
				               int inByte;
				               while((inByte = bis.read(data)) != -1){
				            	   responseString= responseString + (new String(data,0,inByte));
				               }
				               bis.close();
				     }
				     
		     lengthforcheck=responseString;
	}
		

		
		protected String doInBackground(String... namaFile) {
			try {
				   
				// Creating qtfile_access also creates its folders, so the temp folder exists
				// before the download writes there.
				tempofilepath=new qtfile_access(mycontext).tmpapath+namaFile[0];
				 namaFiletoDownload=namaFile[0];
				 sizeCheck(namaFiletoDownload,tempofilepath);
	            
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(String file_url) {
			// The second task is started with a placeholder argument because it reads the shared
			// fields instead.
			if(lengthforcheck==null || lengthforcheck.length()==0){
				callback.onfailed();
			}else
			new DownloadOgg().execute("");

			
		}
}
}

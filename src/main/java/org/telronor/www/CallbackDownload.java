package org.telronor.www;

//DOWNLOAD OGG
interface CallbackDownload {
	void onComplete(String file_url);
	void onstart();
	/**
	 * Progress arrives as text; DownloadDialog parses it as an integer percent from 0 to 100.
	 */
	void onupdate(String progress );
	void onbackground();
	/** The file could not be fetched or checked, and is not in the audio folder. */
	void onfailed();
}

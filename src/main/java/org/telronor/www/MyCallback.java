/*
 * Hook that DownloadDialog runs once a download reports completion.
 */
package org.telronor.www;

//CALLBACK
interface MyCallback {
	public void callbackCall(); 
}

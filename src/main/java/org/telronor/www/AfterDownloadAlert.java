/*
 * Single-method hook that DownloadDialog fills with the action to run after Save is pressed.
 */
package org.telronor.www;

interface AfterDownloadAlert {
	void callback(String fileName);
}

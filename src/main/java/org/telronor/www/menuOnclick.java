/*
 * Single-method callback that receives an int position.
 */
package org.telronor.www;

 interface menuOnclick {
	
	public void myclick(int position);
}

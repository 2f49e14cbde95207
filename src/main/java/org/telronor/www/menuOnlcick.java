package org.telronor.www;

 interface menuOnlcick {
	
	public void myclick(int position);
}

/*
 * Fills the ListView with id lisKanan with names from DaftarSurat, numbering each row from 1, and
 * slides it open or shut by animating its width. Tapping a row toggles the panel and then passes
 * the row position to clickmenu, which must be assigned before the first tap.
 */
package org.telronor.www;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class menu_surat {   
	DaftarSurat qTSurat;
	Activity mycontext;
	menuOnclick clickmenu;
	Activity context;
	
	public menu_surat(DaftarSurat inputqTSurat,Activity inputcont){
		
		qTSurat=inputqTSurat;
		mycontext=inputcont;
		buatLisMenuKanan("open");
		}
	
	public void buatLisMenuKanan(String jenis){
		daftarSurat = qTSurat.getDaftarSurat();
		ListMenuS myListmenuAdapter = new ListMenuS(mycontext, daftarSurat);
		ListView menukanan = (ListView) mycontext.findViewById(R.id.lisKanan);
		menukanan.setAdapter(myListmenuAdapter);
		menukanan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggling here closes the open panel before the choice is handled.
				showMenuKanan();
				clickmenu.myclick(position);
			}
		});
	}
	
	/**
	 * A width under 6 pixels counts as closed: it animates to 300 and returns 1; otherwise it
	 * shrinks to 1 pixel, which stays under the threshold, and returns 0.
	 */
	public int showMenuKanan(){
		int openstatus;
		final ListView mySlide = (ListView)  mycontext.findViewById(R.id.lisKanan);

		int lebar= mySlide.getWidth();
		 int nextLebar;
		 
		 if(lebar<6){
			 nextLebar=300;
			 openstatus=1;
		 }else{
			 nextLebar=1;
			 openstatus=0;
		 }
		 
		 
	     ResizeAnimation resizeAnimation = new ResizeAnimation(mySlide,nextLebar);
	               
	     resizeAnimation.setDuration(100);
		 mySlide.startAnimation(resizeAnimation);
		 
		return openstatus;
	}
	
	
	/**
	 * Single empty placeholder, replaced when buatLisMenuKanan loads the real names.
	 */
	String[] daftarSurat = { "" };
	class ListMenuS extends ArrayAdapter<String> {
		private final Activity myContext;
		private String[] daftarMenu;

		public ListMenuS(Activity context, String[] daftar) {
			super(context, R.layout.listsnav, daftar);
			this.myContext = context;
			daftarMenu = daftar;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = myContext.getLayoutInflater();
			// A fresh row is inflated for each position, and position+1 makes the first row show
			// 1.
			View Mytext = inflater.inflate(R.layout.listsnav, null, true);
			TextView txtTitle = (TextView) Mytext.findViewById(R.id.pilihan);
			TextView txtnomor = (TextView) Mytext.findViewById(R.id.nomor);
			txtnomor.setText(""+(position+1));

			txtTitle.setText(daftarMenu[position]);
			return Mytext;

		}
	}
}

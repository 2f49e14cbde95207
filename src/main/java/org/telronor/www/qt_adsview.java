/*
 * Builds a banner AdView, adds it to the LinearLayout with id iklan, and requests an ad; that
 * layout must already be set on the activity or findViewById returns null.
 */
package org.telronor.www;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class qt_adsview {

	private AdView adView;
	public void viewads(Activity context){
		
		adView = new AdView(context, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		      
		  LinearLayout layout = (LinearLayout)context.findViewById(R.id.iklan);
		  layout.addView(adView);

		        // Initiate a generic request to load it with an ad
		   adView.loadAd(new AdRequest());
		    
	}

}

// Stand-in for the ad service's banner view, which is not rebuilt here: an empty View that takes
// the size, unit id, listener and request that Play_Sourah hands it, shows no ad and has nothing
// to free on destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}

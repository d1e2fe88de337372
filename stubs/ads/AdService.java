// Stand-in for the ad network, which is not rebuilt here. It serves no real ads: a banner is a plain
// placeholder label in its slot, and an interstitial request is only counted.
package ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdService {
    public static int interstitialRequests = 0;

    public static void loadBanner(ViewGroup slot) {
        TextView placeholder = new TextView(slot.getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        slot.removeAllViews();
        slot.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showInterstitial(Activity activity) {
        interstitialRequests++;
    }
}

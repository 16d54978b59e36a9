/*
 * Builds the certificate screen in code, with two avatars side by side above three lines of text,
 * and fills it from a MarriageCertificate. The certificate can come through setCertificate before
 * or after the views exist. showCertificate runs at the end of onCreateView and does nothing until
 * both are present. So a caller that sets the certificate after the view was created must call
 * showCertificate itself.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.MarriageCertificate;

/** The marriage certificate: both avatars, the couple, the wedding day and the number. */
public class MarriageCertificateFragment extends Fragment {
    /**
     * Holds the last certificate given. While it is null, the views stay empty.
     */
    private MarriageCertificate certificate;
    private NetworkedCacheableImageView husbandAvatar;
    private NetworkedCacheableImageView wifeAvatar;
    private TextView coupleText;
    private TextView dateText;
    private TextView numberText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout avatars = new LinearLayout(getActivity());
        // 64 dp in pixels, used for both width and height of each avatar; at density 2.0 this is
        // 128 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        husbandAvatar = new NetworkedCacheableImageView(getActivity());
        wifeAvatar = new NetworkedCacheableImageView(getActivity());
        avatars.addView(husbandAvatar, new LinearLayout.LayoutParams(size, size));
        avatars.addView(wifeAvatar, new LinearLayout.LayoutParams(size, size));
        root.addView(avatars);
        coupleText = new TextView(getActivity());
        dateText = new TextView(getActivity());
        numberText = new TextView(getActivity());
        root.addView(coupleText);
        root.addView(dateText);
        root.addView(numberText);
        // Fills the views at once if a certificate was set before the view was created.
        showCertificate();
        return root;
    }

    /**
     * Only stores the value; nothing on screen changes until showCertificate runs.
     */
    public void setCertificate(MarriageCertificate certificate) {
        this.certificate = certificate;
    }

    /** Shows the certificate given last, once the views exist. */
    public void showCertificate() {
        // coupleText stands in for all the views, since onCreateView assigns every view before
        // calling this. Without the check, an early call would dereference null views.
        if (certificate == null || coupleText == null) {
            return;
        }
        // Both avatars load with the same arguments; only the id taken from the certificate
        // differs.
        husbandAvatar.loadImage(App.getBareFileId(certificate.getHusAvatar()), false, 100F, "MarriageCertificateActivity");
        wifeAvatar.loadImage(App.getBareFileId(certificate.getWifeAvatar()), false, 100F, "MarriageCertificateActivity");
        // Each line is a string resource with the certificate's values filled in. The couple line
        // takes the husband's nick first, then the wife's.
        coupleText.setText(getString(R.string.string_certificate_couple, certificate.getHusNick(), certificate.getWifeNick()));
        dateText.setText(getString(R.string.string_certificate_date, certificate.getMarryDate()));
        numberText.setText(getString(R.string.string_certificate_number, certificate.getNumber()));
    }
}

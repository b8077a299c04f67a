package com.fenrilio.tomcaganai;

import android.content.Intent;
import android.widget.GridView;

import com.doithuong.fenrilio.tomcaganai.R;

import org.junit.Test;

/**
 * The start: launches MainActivity on the Robolectric host, with the push-server stand-in
 * running, and prints what the board shows. Run by the README's start command only.
 */
public class Start extends TestHost {

    @Test
    public void launch() {
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        System.out.println("Tiền: " + activity.tvTien.getText() + " | " + activity.txtTienCuoc.getText()
                + " | ô: " + ((GridView) activity.findViewById(R.id.gridBanCo)).getChildCount()
                + " | push server: " + System.getProperty("pushserver.url"));
    }
}

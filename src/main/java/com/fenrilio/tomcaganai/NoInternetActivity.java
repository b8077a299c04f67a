/*
 * Shows a no-connection screen whose retry button starts MainActivity again.
 */
package com.fenrilio.tomcaganai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.doithuong.fenrilio.tomcaganai.R;

public class NoInternetActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nointernet_activity);

        Button btnRetry = findViewById(R.id.btn_refesh);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoInternetActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so backing out of
                // MainActivity does not return to it. This screen does no connection check of its
                // own.
                finish();
            }
        });


    }

}

/*
 * Shows the exit dialog layout and routes both buttons to one onClick that branches on the tapped
 * view's id.
 */
package com.torsavio.allahnames;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.SydaTro.AllahNames.R;

/**
 * Asks whether to leave the app. Yes closes every activity of the app; No, like Back, closes
 * only this screen and returns to the home screen.
 */
public class ExitPopup extends AppCompatActivity implements View.OnClickListener {

    Button yesButton, noButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_popup);

        yesButton = (Button) findViewById(R.id.btnExitYes);
        noButton = (Button) findViewById(R.id.btnExitNo);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches neither button does nothing.
        int id = v.getId();

        if (id == R.id.btnExitYes) {
            // finishAffinity finishes this activity and every one below it in the task that shares
            // its affinity.
            finishAffinity();
        } else if (id == R.id.btnExitNo) {
            finish();
        }
    }
}

package com.elsara.primety;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about window, shown as a dialog: the app's name and a line about it.
 */
public class PopupWindowAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_about);
    }
}

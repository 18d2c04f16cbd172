/*
 * Lets the user pick a storage folder. It places a FilesFragment that browses the directory given
 * in the "directory" extra, sets the Roboto Light font on the window's views, and hands the
 * set-path button to ChangeStorageOkListener with this activity. fontApplier stays available
 * through getFontApplier.
 */
package com.cytezo.shareall.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.m24apps.sharefile.R;

import app.filebrowser.view.FontHolder;
import app.listeners.ChangeStorageOkListener;
import app.filebrowser.ui.FilesFragment;

public class ChangeStorage extends AppCompatActivity {
    public String path;
    public FontHolder fontApplier;

    public FontHolder getFontApplier() {
        return fontApplier;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        // Applied to the decor view right after the layout is set, so it reaches the views
        // inflated from that layout.
        FontHolder holder = new FontHolder(getApplicationContext(), "Roboto_Light.ttf");
        holder.applyTo(getWindow().getDecorView());
        fontApplier = holder;

        Fragment fragment = new FilesFragment();
        Bundle bundle = new Bundle();
        // If the intent has no "directory" extra, the fragment receives a null value under that
        // key.
        bundle.putString("directory", getIntent().getStringExtra("directory"));
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();


        findViewById(R.id.btn_setpath).setOnClickListener(new ChangeStorageOkListener(this));
    }
}

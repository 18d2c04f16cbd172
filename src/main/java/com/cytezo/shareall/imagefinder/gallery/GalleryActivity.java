package com.cytezo.shareall.imagefinder.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import app.gallery.GalleryAdapter;
import app.gallery.GalleryDataHolder;

/**
 * Shows the images of one burst group full width, scrolled to the tapped one. The group and the
 * position come through GalleryDataHolder.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        RecyclerView recyclerView = findViewById(R.id.gallery_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GalleryAdapter(GalleryDataHolder.get().getData()));
        recyclerView.scrollToPosition(GalleryDataHolder.get().index);
    }
}

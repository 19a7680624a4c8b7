/*
 * Shows the single image whose URL comes in the "url" intent extra. It uses the gallery fragment
 * declared in its layout, and the toolbar home action closes the screen.
 */
package com.belbelia.android.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.belbelia.android.binding.GalleryActivityBinding;
import com.belbelia.android.fragment.GalleryFragment;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

public class GalleryActivity extends BaseActivity {

    private GalleryActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        showImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showImage() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment comes from the inflated layout by id. It is handed the URL before the
        // transaction that shows it.
        GalleryFragment fragment = (GalleryFragment) fm.findFragmentById(R.id.fragment_gallery);
        fragment.showSingleImage(getIntent().getStringExtra("url"));
        fm.beginTransaction().show(fragment).commit();
    }
}

package com.belbelia.android.adapter;

import android.content.Context;
import android.support.v4.view.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.g_2;

import fr.vauban.belbelia.android.R;

import java.util.List;

/**
 * One page per photo URL. Each page is a plain ImageView added straight to the container.
 */
public class GalleryPagerAdapter extends q {
    private Context context;
    private List<String> photoUrls;
    private OnPhotoClickListener listener;

    public interface OnPhotoClickListener {
        public void onPhotoClick(View view, int position);
    }

    /**
     * Constructor
     * @param context application context
     * @param photoUrls photo urls
     * @param listener photo click listener
     */
    public GalleryPagerAdapter(Context context, List<String> photoUrls, OnPhotoClickListener listener) {
        super();
        this.context = context;
        this.photoUrls = photoUrls;
        this.listener = listener;
    }

    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public Object a(ViewGroup container, final int position) {
        // The view itself is returned as the page key, so the page match below compares by
        // identity and removal casts it back.
        ImageView imageView = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.layout_gallery_photo, container, false);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null. position is fixed when the page is created.
                if (listener != null) {
                    listener.onPhotoClick(v, position);
                }
            }
        });

        g_2.b(context)
                .a(this.photoUrls.get(position))
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .b()
                .c()
                .a(imageView);

        return imageView;
    }

    @Override
    public void a(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public int b() {
        return this.photoUrls.size();
    }

    @Override
    public CharSequence c(int position) {
        // The URL doubles as the page title.
        return this.photoUrls.get(position);
    }
}

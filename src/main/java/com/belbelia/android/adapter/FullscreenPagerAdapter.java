/*
 * ViewPager adapter that shows one zoomable PhotoView per URL, loaded with Glide, scaled to fit
 * and cross-faded in. A tap on a page reports that page's position to the optional
 * OnPhotoTapListener. Each page's view is also its key object, so isViewFromObject compares by
 * identity and destroyItem removes the object it is given.
 */
package com.belbelia.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import fr.vauban.belbelia.android.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class FullscreenPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> photoUrls;
    private OnPhotoTapListener listener;

    public interface OnPhotoTapListener {
        public void onPhotoTap(int position);
    }

    /**
     * Constructor
     * @param context application context
     * @param photoUrls photo urls
     * @param listener photo tap listener
     */
    public FullscreenPagerAdapter(Context context, List<String> photoUrls, OnPhotoTapListener listener) {
        super();
        this.context = context;
        this.photoUrls = photoUrls;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = (PhotoView) LayoutInflater.from(this.context).inflate(R.layout.layout_gallery_fullscreen, container, false);
        // PagerAdapter requires instantiateItem to add its own view to the container.
        container.addView(photoView);

        photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The listener may be null, in which case taps are ignored; position is the page
                // this view was created for.
                if (listener != null) {
                    listener.onPhotoTap(position);
                }
            }
        });

        // load image
        Glide.with(context)
                .load(this.photoUrls.get(position))
                .fitCenter()
                .crossFade()
                .into(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Read from the held list on each call, so the page count follows its current size.
        return this.photoUrls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the photo URL itself.
        return this.photoUrls.get(position);
    }
}

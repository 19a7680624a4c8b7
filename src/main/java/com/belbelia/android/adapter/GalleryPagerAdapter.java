/*
 * ViewPager adapter that shows one plain ImageView per photo URL, loaded by Glide with fitCenter
 * and a cross-fade. Clicks report the page position to an optional OnPhotoClickListener. Each
 * page's view is its own key object, matched by identity in isViewFromObject and removed in
 * destroyItem.
 */
package com.belbelia.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fr.vauban.belbelia.android.R;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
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
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so
        // notifyDataSetChanged destroys and recreates every page from the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.layout_gallery_photo, container, false);
        // PagerAdapter requires instantiateItem to add its own view to the container.
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case clicks are ignored.
                if (listener != null) {
                    listener.onPhotoClick(v, position);
                }
            }
        });

        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so returning to a page can skip the network.
        Glide.with(context)
                .load(this.photoUrls.get(position))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .fitCenter()
                .crossFade()
                .into(imageView);

        return imageView;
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

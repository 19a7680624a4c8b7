/*
 * Feeds an AdapterView from Realm service results, one row per service showing a Glide-loaded icon
 * and the service title. Rows are recycled through a holder kept in each row's tag, and a holder
 * is created only when a new row is inflated.
 */
package com.belbelia.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbelia.android.model.realm.v2.Service;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.RealmResults;

public class ServiceAdapter extends BaseAdapter {
    private Context context;
    private RealmResults<Service> services;

    public ServiceAdapter(Context context, RealmResults<Service> services) {
        this.context = context;
        this.services = services;
    }

    public Service getService(int position) {
        return services.get(position);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int i) {
        return getService(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        Service service = services.get(i);

        ServiceViewHolder holder;
        if (v == null) {
            // The context must be an Activity, because the inflater is taken from it; any other
            // Context makes this cast throw.
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_practical_service, parent, false);

            holder = new ServiceViewHolder();
            holder.mediaView = (ImageView) v.findViewById(R.id.practical_service_media);
            holder.titleView = (FontTextView) v.findViewById(R.id.practical_service_title);

            v.setTag(holder);
        } else {
            holder = (ServiceViewHolder) v.getTag();
        }

        // SVG icons are requested through their PNG rendition
        String iconPath = service.getIcon();
        // For example, a path ending in "icon.svg" becomes "icon.svg.png", while "icon.png" is
        // used unchanged. The icon path must not be null, since endsWith is called on it directly.
        if (iconPath.endsWith(".svg")) {
            iconPath += ".png";
        }
        String url = ImageUrls.buildUrl(0, iconPath);
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(holder.mediaView);
        // Each bind sets both the image and the title, so a recycled row shows nothing from the
        // service it held before.
        holder.titleView.setText(service.getTitle());

        return v;
    }

    static class ServiceViewHolder {
        ImageView mediaView;
        FontTextView titleView;
    }
}

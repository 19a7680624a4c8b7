/*
 * Feeds a list-style AdapterView from Realm document results, one row per entry showing a
 * Glide-loaded thumbnail and the document's original name. getView either reuses a recycled row
 * through the holder kept in its tag or inflates a new row and stores a fresh holder there. The
 * results are read directly on every call, so the row count is whatever they hold at that moment.
 */
package com.belbelia.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.RealmResults;

public class DocumentAdapter extends BaseAdapter {
    private Context context;
    private RealmResults<Document> documents;

    public DocumentAdapter(Context context, RealmResults<Document> documents) {
        this.context = context;
        this.documents = documents;
    }

    public Document getDocument(int position) {
        return documents.get(position);
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int i) {
        return getDocument(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        Document document = documents.get(i);

        DocumentViewHolder holder;
        if (v == null) {
            // The context must be an Activity, because the inflater is taken from it; any other
            // Context makes this cast throw.
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_practical_document, parent, false);

            holder = new DocumentViewHolder();
            holder.thumbView = (ImageView) v.findViewById(R.id.practical_document_thumb);
            holder.nameView = (FontTextView) v.findViewById(R.id.practical_document_name);

            // The holder is stored only when a row is first inflated, and recycled rows depend on
            // finding it in the tag.
            v.setTag(holder);
        } else {
            holder = (DocumentViewHolder) v.getTag();
        }

        String url;
        // When the document has no thumbnail path, the full file path is used instead; both go
        // through the same URL builder with the same first argument.
        if (document.getThumbWebPath() != null) {
            url = ImageUrls.buildUrl(8, document.getThumbWebPath());
        }
        else {
            url = ImageUrls.buildUrl(8, document.getFileWebPath());
        }
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(holder.thumbView);
        // The name is set on every bind, so a recycled row never keeps the name of the document it
        // showed before.
        holder.nameView.setText(document.getOriginalName());

        return v;
    }

    static class DocumentViewHolder {
        ImageView thumbView;
        FontTextView nameView;
    }
}

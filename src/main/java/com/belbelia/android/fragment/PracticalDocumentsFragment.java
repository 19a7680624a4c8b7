/*
 * Shows the project's documents in a grid backed by a live Realm query. A change listener on that
 * query refreshes the adapter whenever stored documents change. Tapping an item opens a PDF viewer
 * or an image gallery, depending on the MIME type. About 1.5 seconds after the view is created,
 * fetchDocuments asks the server for documents when the cached copy is stale and merges them into
 * Realm.
 */
package com.belbelia.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belbelia.android.activity.GalleryActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.PDFActivity;
import com.belbelia.android.adapter.DocumentAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.FragmentPracticalDocumentsBinding;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticalDocumentsFragment extends BaseFragment {

  private FragmentPracticalDocumentsBinding binding;
  private HomeActivity activity;
  /**
   * Live results of every stored Document; the adapter and the click listener share this object,
   * so grid positions map directly to rows.
   */
  private RealmResults<Document> documents;

  private DocumentAdapter documentAdapter;

  private void loadCurrentData() {
    activity = (HomeActivity) getActivity();

    documents = realm.where(Document.class).findAll();
    // The listener calls documentAdapter, which setupList assigns right after this method, so the
    // two must keep this order.
    documents.addChangeListener(new RealmChangeListener<RealmResults<Document>>() {
      @Override
      public void onChange(RealmResults<Document> element) {
        documentAdapter.notifyDataSetChanged();
      }
    });
  }

  private void setupList() {
    documentAdapter = new DocumentAdapter(activity, documents);
    binding.documentsGrid.setAdapter(documentAdapter);
    binding.documentsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Document document = documents.get(position);
        // The gallery URL uses a different first argument to buildUrl than the PDF URL built
        // below.
        String imageUrl = ImageUrls.buildUrl(5, document.getFileWebPath());

        // Any MIME type containing "pdf", such as "application/pdf", goes to PDFActivity;
        // everything else opens in GalleryActivity.
        if (document.getMimeType().contains("pdf")) {
          Intent intent = new Intent(activity, PDFActivity.class);
          intent.putExtra("title", document.getOriginalName());
          intent.putExtra("url", ImageUrls.buildUrl(0, document.getFileWebPath()));
          startActivity(intent);
        } else {
          Intent intent = new Intent(activity, GalleryActivity.class);
          intent.putExtra("url", imageUrl);
          startActivity(intent);
        }
      }
    });
  }

  private void fetchDocuments() {
    // Fetches only when the "sp_pratical_documents" timestamp is stale and the current project row
    // is still valid in Realm.
    if (ApiClient.isStale(preferences, "sp_pratical_documents") && getCurrentProject().isValid()) {
      Callback<List<Document>> callback = new Callback<List<Document>>() {
        @Override
        public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
          if (isAdded() && getActivity() != null && !isDetached())
            activity.hideProgress();

          if (ApiClient.handleResponse(response, activity)) {
            // The timestamp is saved only after handleResponse accepts the response, so failed
            // calls leave the data stale and a later visit retries.
            ApiClient.saveTimestamp(preferences, "sp_pratical_documents");
            realm.beginTransaction();
            // Rows are merged by primary key; stored documents missing from the response are kept.
            realm.copyToRealmOrUpdate(response.body());
            realm.commitTransaction();
            documentAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Call<List<Document>> call, Throwable t) {
          if (isAdded() && getActivity() != null && !isDetached())
            activity.hideProgress();
          t.printStackTrace();
        }
      };

      ApiClient.getService(getActivity(), true).getDocuments(getCurrentProject().getId()).enqueue(callback);
    }
  }

  public static PracticalDocumentsFragment newInstance(int position) {
    PracticalDocumentsFragment myFragment = new PracticalDocumentsFragment();
    Bundle args = new Bundle();
    args.putInt("index", position);
    myFragment.setArguments(args);
    return myFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_practical_documents, container, false);

    if (getCurrentUser() == null || getCurrentProject() == null) {
      Log.e("BelbeLia", "No user or project.");
      return binding.getRoot();
    }

    loadCurrentData();
    setupList();

    // The Handler is created on the thread running onCreateView, so the delayed fetch runs there
    // 1500 ms later.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        fetchDocuments();
      }
    }, 1500);

    return binding.getRoot();
  }

  @Override
  public String getScreenName() {
    return "/practical/documents";
  }
}

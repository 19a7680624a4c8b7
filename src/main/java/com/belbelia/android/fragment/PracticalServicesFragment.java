/*
 * Shows the project's services in a grid backed by a live Realm query, and a change listener
 * refreshes the adapter whenever stored services change. Tapping an item passes its title and
 * description to the host activity's showDetails. onCreateView fetches services straight away when
 * the cached copy is stale, and each successful fetch replaces every stored service with the
 * server's list.
 */
package com.belbelia.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.adapter.ServiceAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.FragmentPracticalServicesBinding;
import com.belbelia.android.model.realm.v2.Service;
import com.belbelia.android.ui.BaseFragment;

import fr.vauban.belbelia.android.R;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticalServicesFragment extends BaseFragment {

  private FragmentPracticalServicesBinding binding;
  private HomeActivity activity;
  /**
   * Live results of every stored Service; the adapter and the click listener index the same
   * object.
   */
  private RealmResults<Service> services;

  private ServiceAdapter serviceAdapter;

  private void loadCurrentData() {
    activity = (HomeActivity) getActivity();

    services = realm.where(Service.class).findAll();
    services.addChangeListener(new RealmChangeListener<RealmResults<Service>>() {
      @Override
      public void onChange(RealmResults<Service> element) {
        // The listener calls serviceAdapter, which setupList assigns right after loadCurrentData.
        serviceAdapter.notifyDataSetChanged();
      }
    });
  }

  private void setupList() {
    serviceAdapter = new ServiceAdapter(activity, services);
    binding.servicesGrid.setAdapter(serviceAdapter);

    binding.servicesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDetails(services.get(position).getTitle(),
                services.get(position).getDescription());
      }
    });
  }

  private void fetchServices() {
    // Staleness is tracked under its own key, "sp_pratical_services", separately from documents.
    if (ApiClient.isStale(preferences, "sp_pratical_services")) {
      Callback<List<Service>> callback = new Callback<List<Service>>() {
        @Override
        public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
          if (isAdded() && getActivity() != null && !isDetached())
            activity.hideProgress();

          if (ApiClient.handleResponse(response, activity)) {
            ApiClient.saveTimestamp(preferences, "sp_pratical_services");
            realm.beginTransaction();
            // The deletion and the copy share one transaction, so services removed on the server
            // disappear locally and listeners see a single change.
            realm.where(Service.class).findAll().deleteAllFromRealm();
            realm.copyToRealmOrUpdate(response.body());
            realm.commitTransaction();
            serviceAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Call<List<Service>> call, Throwable t) {
          if (isAdded() && getActivity() != null && !isDetached())
            activity.hideProgress();
          t.printStackTrace();
        }
      };

      // Unlike documents, the request is sent immediately, with no delay and no validity check on
      // the project.
      ApiClient.getService(getActivity(), true).getServices(getCurrentProject().getId()).enqueue(callback);
    }
  }

  public static PracticalServicesFragment newInstance(int position) {
    PracticalServicesFragment myFragment = new PracticalServicesFragment();
    Bundle args = new Bundle();
    args.putInt("index", position);
    myFragment.setArguments(args);
    return myFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_practical_services, container, false);

    if (getCurrentUser() == null || getCurrentProject() == null) {
      Log.e("BelbeLia", "No user or project.");
      return binding.getRoot();
    }

    loadCurrentData();
    setupList();
    fetchServices();

    return binding.getRoot();
  }

  @Override
  public String getScreenName() {
    return "/practical/services";
  }
}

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

import io.realm.ao;
import io.realm.az;
import io.realm.y;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid of the project's services read from Realm. Tapping an item shows its title and description
 * through the activity.
 */
public class PracticalServicesFragment extends BaseFragment {

  private FragmentPracticalServicesBinding binding;
  private HomeActivity activity;
  private az<Service> services;

  private ServiceAdapter serviceAdapter;

  private void loadCurrentData() {
    activity = (HomeActivity) j();

    // serviceAdapter is used by this listener but created in setupList, which must run right
    // after.
    services = realm.a(Service.class).a();
    services.a(new ao<az<Service>>() {
      @Override
      public void a(az<Service> element) {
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
        activity.showDetails(((Service) ((y) services).a(position)).getTitle(),
                ((Service) ((y) services).a(position)).getDescription());
      }
    });
  }

  private void fetchServices() {
    // Refetched only when the "sp_pratical_services" timestamp is stale. The same key is saved on
    // success.
    if (ApiClient.isStale(preferences, "sp_pratical_services")) {
      if (services.size() == 0) {
      }

      Callback<List<Service>> callback = new Callback<List<Service>>() {
        @Override
        public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
          if (o() && j() != null && !p())
            activity.hideProgress();

          if (ApiClient.handleResponse(response, activity)) {
            ApiClient.saveTimestamp(preferences, "sp_pratical_services");
            realm.b();
            // All stored services are deleted and the response inserted in the same transaction.
            // Entries dropped by the server disappear, and the list changes in a single commit.
            realm.a(Service.class).a().b();
            realm.a(response.body());
            realm.c();
            serviceAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Call<List<Service>> call, Throwable t) {
          if (o() && j() != null && !p())
            activity.hideProgress();
          t.printStackTrace();
        }
      };

      ApiClient.getService(j(), true).getServices(getCurrentProject().getId()).enqueue(callback);
    }
  }

  public static PracticalServicesFragment newInstance(int position) {
    PracticalServicesFragment myFragment = new PracticalServicesFragment();
    Bundle args = new Bundle();
    args.putInt("index", position);
    myFragment.g(args);
    return myFragment;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.a.e.a(inflater, R.layout.fragment_practical_services, container, false);

    if (getCurrentUser() == null || getCurrentProject() == null) {
      Log.e("BelbeLia", "No user or project.");
      binding.d();
    }

    loadCurrentData();
    setupList();
    // Unlike documents, services are fetched immediately when the view is created.
    fetchServices();

    return binding.d();
  }

  @Override
  public String getScreenName() {
    return "/practical/services";
  }
}

/*
 * Shows service entries passed as a serializable argument under SERVICE_DATA_LIST, or a tip with
 * an empty-result image and text when the list is empty. The list and the tip share the layout,
 * and only one of them is made visible.
 */
package com.huawei.agconnect.ui.stories.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfo;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportAdapter;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.connect.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 服务搜索结果列表
 *
 */
public class SupportResultDisplayFragment extends Fragment {
    public static final String SERVICE_DATA_LIST = "serviceDataList";
    public View view;
    public RecyclerView recyclerView;
    public AppSupportAdapter serviceAdapter;
    public List<AppSupportInfo> serviceDataList = new ArrayList<>();
    public GeneralTipView noDataView;

    private void getData() {
        // Replaces the field's initial empty list with the argument; callers must put a List of
        // AppSupportInfo under SERVICE_DATA_LIST.
        serviceDataList = (List<AppSupportInfo>) getArguments().getSerializable(SERVICE_DATA_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments nothing is inflated, and the view field is returned as it stands,
        // which is null on first creation.
        if (getArguments() != null) {
            getData();
            view = inflater.inflate(R.layout.fragment_service_result_disaplay, container, false);
            recyclerView = view.findViewById(R.id.service_result_recyclerview);
            noDataView = view.findViewById(R.id.service_no_data_layout);
            // An empty list hides the recycler and fills the tip view with the empty-result image
            // and the no-data text.
            if (serviceDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setTipImage(R.drawable.ic_search_app_empty);
                noDataView.setTipText(getString(R.string.IDS_service_no_data));
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // The adapter gets the host activity and the list read from the arguments.
                serviceAdapter = new AppSupportAdapter(getActivity(), serviceDataList, false);
                recyclerView.setAdapter(serviceAdapter);
                serviceDataList = (List<AppSupportInfo>) getArguments().getSerializable(SERVICE_DATA_LIST);
            }
        }
        return view;
    }
}

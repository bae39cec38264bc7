/*
 * Shows a dialog listing changed protocols, each opening its document in a web view. Its agree and
 * cancel buttons close the dialog and report true or false to the callback. setTypeList and
 * setCountryCode must be called before the dialog view is built, since createDialogView reads both
 * once through setData. The same type list backs the adapter and the row click handler, so a
 * clicked position maps straight back to its type.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.agreement.IUserSignCallback;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * Protocol change
 */
public class ProtocolChangeDialogFragment extends BaseDialogFragment {

    /**
     * Null when the fragment is created through the no-argument constructor; both buttons then
     * only dismiss.
     */
    public final IUserSignCallback mProtocolChangeUserSignCallback;

    public List<Integer> mTypeList = new ArrayList<>();

    public TextView tvContent;

    public RecyclerView changeProtocolRecycleView;

    public String countryCode;


    /**
     * Constructor
     *
     * @param userSignCallback callback
     */
    public ProtocolChangeDialogFragment(IUserSignCallback userSignCallback) {
        mProtocolChangeUserSignCallback = userSignCallback;
    }

    /**
     * Constructor used when the system recreates the fragment; no callback is set.
     */
    public ProtocolChangeDialogFragment() {
        this(null);
    }

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.protocol_change_dialog_content, container, false);
        tvContent = rootView.findViewById(R.id.change_content);
        changeProtocolRecycleView = rootView.findViewById(R.id.change_recycle_view);
        // setData runs after both views are found so it can fill them.
        setData();
        initListener(rootView);
        return rootView;
    }

    private void initListener(View rootView) {
        TextView buttonCancel = rootView.findViewById(R.id.but_dialog_cancel);
        TextView buttonAgree = rootView.findViewById(R.id.but_dialog_agree);
        buttonCancel.setOnClickListener(v -> {
            // Without a dialog there is nothing to dismiss, and the callback is not called either.
            if (getDialog() == null) {
                return;
            }
            // The dialog is dismissed before the callback runs.
            getDialog().dismiss();
            if (mProtocolChangeUserSignCallback != null) {
                mProtocolChangeUserSignCallback.call(false);
            }
        });
        buttonAgree.setOnClickListener(v -> {
            if (getDialog() == null) {
                return;
            }
            getDialog().dismiss();
            if (mProtocolChangeUserSignCallback != null) {
                mProtocolChangeUserSignCallback.call(true);
            }
        });
    }

    private void setData() {
        // mTypeList starts as an empty list, but setTypeList can replace it with null, which skips
        // all setup.
        if (mTypeList == null) {
            return;
        }
        // Outside area group 1 the content text is replaced
        if (CommonUtils.getAreaGroupByCountry(getContext(), countryCode) != 1) {
            if (tvContent != null) {
                tvContent.setText(R.string.IDS_dialog_service_change_content_not_cn);
            }
        }
        if (changeProtocolRecycleView != null) {
            ProtocolChangeDataAdapter changeAllSchemeBinningDataAdapter =
                    new ProtocolChangeDataAdapter(mTypeList, countryCode);
            changeProtocolRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            changeProtocolRecycleView.setAdapter(changeAllSchemeBinningDataAdapter);
            changeAllSchemeBinningDataAdapter.setOnClickListener(position -> {
                // The position comes from the adapter, which indexes the same mTypeList, so this
                // recovers the tapped row's type.
                int changeType = mTypeList.get(position);
                SafeIntent intent = new SafeIntent(new Intent(getContext(), CommonWebViewActivity.class));
                // Looked up again on each click; if no bean is found, nothing opens.
                ProtocolChangeBean changeBean = ProtocolChangeManager.getInstance().
                        getProtocolChangeBean(getContext(), changeType, countryCode);
                if (changeBean != null) {
                    intent.putExtra("TitleName", getString(changeBean.getProtocolNameId()));
                    intent.putExtra("TargetUrl", changeBean.getProtocolUrl());
                    intent.putExtra("UseWebTitle", false);
                    startActivity(intent);
                }
            });
        }
    }

    public void setTypeList(List<Integer> typeList) {
        mTypeList = typeList;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}

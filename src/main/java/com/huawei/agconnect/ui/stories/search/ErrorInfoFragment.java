/*
 * Shows one of four error screens, picked by an integer type that newInstance stores in the
 * fragment's argument Bundle together with an optional hint. onCreateView reads those arguments
 * back. The network type configures NetworkErrorView, whose retry callback asks a hosting
 * SearchActivity to check the network again. The other types hide that view and set up
 * GeneralTipView's text, image and button. The bottom button opens MainActivity on the owner tab
 * and finishes the current activity.
 */
package com.huawei.agconnect.ui.stories.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.utils.SpanLinkHelper;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppLogger2;

/**
 * error info fragment, such as not login, no real-name auth and network err etc.
 */
public class ErrorInfoFragment extends Fragment {
    public static final int TYPE_NETWORK = 0;
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_NO_SIGN_AGREEMENT = 3;
    public static final String TAG = "ErrorInfoFragment";
    /**
     * Filled from the arguments in onCreateView; the two values are never set directly by
     * newInstance callers.
     */
    public int typeOfError;
    public String errorHint;

    /**
     * new instance of ErrorInfoFragment
     *
     * @param typeOfError type of the error
     * @param hint error hint
     * @return the instance of ErrorInfoFragment
     */
    public static ErrorInfoFragment newInstance(int typeOfError, String hint) {
        // Storing the values as arguments, not fields, lets the fragment manager restore them when
        // it recreates the fragment.
        ErrorInfoFragment fragment = new ErrorInfoFragment();
        Bundle args = new Bundle();
        args.putInt("typeOfError", typeOfError);
        args.putString("errorHint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_error, container, false);

        // Without arguments, typeOfError stays 0, which is TYPE_NETWORK, and errorHint stays null,
        // so the default network text is kept.
        if (getArguments() != null) {
            typeOfError = getArguments().getInt("typeOfError");
            errorHint = getArguments().getString("errorHint");
        }
        AppLogger2.info(TAG, "Error fragment onCreateView, type: " + typeOfError);
        if (typeOfError == TYPE_NETWORK) {
            initNetWorkErrorView(view);
        } else {
            initAuthErrorView(view);
        }
        return view;
    }

    private void initAuthErrorView(View rootView) {
        final GeneralTipView generalTipView = rootView.findViewById(R.id.app_info_list_general_tip);
        final NetworkErrorView networkView = rootView.findViewById(R.id.service_no_network_layout);
        networkView.setVisibility(View.GONE);

        // The type goes into the button tag so the click handler can read it back with an unboxing
        // cast.
        generalTipView.getBottomButton().setTag(typeOfError);
        // The listener is attached for every non-network type, but only the login screen makes the
        // button visible and gives it a label.
        generalTipView.getBottomButton().setOnClickListener(
            v -> {
                int type = (int) v.getTag();
                if (type == TYPE_AUTH) {
                    AppLogger2.info(TAG, "click real-name auth button.");
                } else if (type == TYPE_LOGIN) {
                    AppLogger2.info(TAG, "click login button.");
                }
                Intent startMain = new SafeIntent(new Intent(getContext(), MainActivity.class));
                // This extra asks MainActivity to open on its owner tab.
                startMain.putExtra("jump_to_owner_tab", true);
                startActivity(startMain);
                // getActivity can return null once the fragment is detached, so the finish step is
                // skipped in that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });

        if (typeOfError == TYPE_AUTH) {
            generalTipView.hideBottomButton();
            // The real-name message carries a link span that points to the team management URL.
            generalTipView.setTipTextWithSpan(
                    getString(R.string.IDS_unrealname_content),
                    getString(R.string.IDS_unrealname_team_manage_link),
                    SpanLinkHelper.assembleTeamManageUrl()
            );
            generalTipView.setTipImage(R.drawable.real_name);
            generalTipView.setVisibility(View.VISIBLE);
        } else if (typeOfError == TYPE_LOGIN) {
            generalTipView.setTipText(getString(R.string.IDS_not_login));
            generalTipView.setTipImage(R.drawable.ic_app);
            generalTipView.setVisibility(View.VISIBLE);
            generalTipView.setBottomButton(R.string.IDS_login);
        } else if (typeOfError == TYPE_NO_SIGN_AGREEMENT) {
            generalTipView.hideBottomButton();
            generalTipView.setTipText(getString(R.string.IDS_agreement_to_sign));
            generalTipView.setTipImage(R.drawable.ic_no_data);
            generalTipView.setVisibility(View.VISIBLE);
            // The agreements still to be signed come from the shared AgreementSignStatus instance.
            generalTipView.setProtocolDesc(AgreementSignStatus.getInstance().getAgrNeedSignList());
        } else {
            // An unknown type is only logged, and the tip view keeps the visibility the layout
            // gives it.
            AppLogger2.error(TAG, "error type not found: " + typeOfError);
        }
    }

    private void initNetWorkErrorView(View rootView) {
        final NetworkErrorView networkView = rootView.findViewById(R.id.service_no_network_layout);

        // A null or empty hint keeps the network view's default text.
        if (!TextUtils.isEmpty(errorHint)) {
            networkView.setNetworkErrorText(errorHint);
        }
        networkView.setNetworkRefreshCallback(
            () -> {
                FragmentActivity activity = getActivity();
                // Only a SearchActivity host reacts to a retry; under any other host the callback
                // does nothing.
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).reCheckNetWork();
                }
            });
    }
}

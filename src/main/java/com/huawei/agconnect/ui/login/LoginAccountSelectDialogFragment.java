package com.huawei.agconnect.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.agconnect.main.login.LoginAccountSelectCallback;
import com.huawei.connect.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * multiple accounts account login dialog
 *
 */
public class LoginAccountSelectDialogFragment extends BaseFillsDialogFragment {
    /**
     * Null when the system has recreated the fragment; the buttons then only close the dialog.
     */
    public LoginAccountSelectCallback loginAccountSelectCallback;

    public String accountName;

    /**
     * create multiple accounts login window
     *
     * @param callback callback in closing window
     * @param name display choosing account information
     */
    public LoginAccountSelectDialogFragment(LoginAccountSelectCallback callback, String name) {
        loginAccountSelectCallback = callback;
        accountName = name;
    }

    /**
     * Constructor used when the system recreates the fragment; no callback or name is set.
     */
    public LoginAccountSelectDialogFragment() {
        this(null, null);
    }

    /**
     * create multiple accounts login window view
     *
     * @param layoutInflater layoutInflater
     * @param container layoutInflater container
     * @return create multiple accounts dialog
     */
    @Override
    public View createDialogView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.login_account_select_dialog_layout, container, false);

        // The name is shown as given; a null name leaves the field empty.
        HwTextView accountInfo = view.findViewById(R.id.login_account_info);
        // set default login account information
        accountInfo.setText(accountName);
        // set click close to the current window
        HwImageButton btnClose = view.findViewById(R.id.btn_close_login);
        // The callback is told before the dialog is dismissed, and only while a dialog is still
        // attached.
        btnClose.setOnClickListener(v -> {
            if (getDialog() != null) {
                if (loginAccountSelectCallback != null) {
                    loginAccountSelectCallback.loginClose();
                }
                getDialog().dismiss();
            }
        });
        // set system account login
        HwButton loginSelf = view.findViewById(R.id.login_self);
        // Each login choice reports to the callback first, then closes the dialog.
        loginSelf.setOnClickListener(v -> {
            if (loginAccountSelectCallback != null) {
                loginAccountSelectCallback.loginBySysAccount();
            }
            getDialog().dismiss();
        });
        // set multiple accounts to choose to log in to other accounts
        HwTextView loginOthers = view.findViewById(R.id.login_others);
        loginOthers.setOnClickListener(v -> {
            if (loginAccountSelectCallback != null) {
                loginAccountSelectCallback.loginByLiteSdk();
            }
            getDialog().dismiss();
        });
        return view;
    }

    /**
     * Adds nothing to the base onStart, which sizes and places the window.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}

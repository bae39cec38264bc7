/*
 * Builds the dialog body shown when a registration place changes: a title text and one agree
 * button. The button dismisses the dialog and reports true to the callback given at construction.
 * The title text must be set through setNoRegionContentTitle before the view is created, since
 * createDialogView reads it only at that point.
 */
package com.huawei.agconnect.ui.protocol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.agconnect.main.agreement.IUserSignCallback;
import com.huawei.connect.R;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.StringUtils;

public class RegisterPlaceChangeDialogFragment extends BaseDialogFragment {
    public final IUserSignCallback mRegisterChangeUserSignCallback;
    public String mNoRegionText;

    public RegisterPlaceChangeDialogFragment(IUserSignCallback userSignCallback) {
        super();
        this.mRegisterChangeUserSignCallback = userSignCallback;
    }

    public RegisterPlaceChangeDialogFragment() {
        // Leaves the callback null, so agreeing only dismisses the dialog.
        this(null);
    }

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup contentView) {
        View dialogView = inflater.inflate(
                R.layout.register_place_change_dialog_layout, contentView, false);
        TextView mRegisterChangeTv = dialogView.findViewById(R.id.register_replace_change_title);
        // A null or empty text keeps the title defined in the layout.
        if (StringUtils.isNotEmpty(mNoRegionText)) {
            mRegisterChangeTv.setText(mNoRegionText);
        }
        HwButton mRegisterAgreeBtn = dialogView.findViewById(R.id.but_register_change_agree);
        mRegisterAgreeBtn.setOnClickListener(v -> {
            // With no dialog attached the click does nothing, and the callback is not called
            // either.
            if (getDialog() != null) {
                getDialog().dismiss();
                if (null != mRegisterChangeUserSignCallback) {
                    mRegisterChangeUserSignCallback.call(true);
                }
            }
        });
        return dialogView;
    }

    public void setNoRegionContentTitle(String noRegionText) {
        this.mNoRegionText = noRegionText;
    }
}

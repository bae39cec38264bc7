/*
 * Hosts the file chooser fragment with a summary line plus confirm and cancel buttons, and returns
 * the result through a local broadcast and setResult. The selection lives in the shared
 * FileChooserManager list: the fragment fills it, the activity reports it, and finish() empties
 * it. The fragment reports each change in selected bytes through a callback, and the activity adds
 * these up for the "count/5, size" line. Confirm sends the selected files; cancel and back send an
 * empty list.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.filemanager.FileConst;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.ui.SafeIntent;

import java.util.ArrayList;

import unnamed.AppLogger2;
import unnamed.NetworkUtil;
import unnamed.ToastManager;

/**
 * class FileChooserActivity
 *
 */
public class FileChooserActivity extends AgcBaseActivity {

    public static final String TAG = "FileChooseActivity";

    public static final String FRAGMENT_KEY = "FRAGMENT_KEY";

    public LinearLayout confirmButton;

    public LinearLayout cancelButton;

    public TextView numAndSizeText;

    /**
     * Running total of selected bytes, built only from the deltas passed to updateTitle.
     */
    public long currentSize;

    /**
     * Kept across recreation through onSaveInstanceState and onCreate, so that showFragment reuses
     * the restored instance instead of adding a second one.
     */
    public Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger2.info(TAG, "on create.");
        super.onCreate(savedInstanceState);
        // After recreation the manager returns the fragment it already restored, which makes
        // showFragment take its reuse branch.
        if (savedInstanceState != null) {
            this.fragment = getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_KEY);
        }
        startShowView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (this.fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.putFragment(outState, FRAGMENT_KEY, this.fragment);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared list and broadcasts it empty, so whoever waits on the broadcast gets
        // an empty result instead of nothing.
        sendCancelChooseBroadcast();
    }

    @Override
    public void finish() {
        // Runs after any broadcast, which is why sendFileChooseBroadcast copies the list before it
        // finishes.
        super.finish();
        // 关闭时清空已选择的文件
        FileChooserManager.getInstance().getFiles().clear();
    }

    @Override
    public void initView() {
        this.numAndSizeText = findViewById(R.id.nums_sizes_text);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.cancelButton = findViewById(R.id.cancel_button);
    }

    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        // First start: a new fragment is created and added into the list container.
        if (this.fragment == null) {
            this.fragment = new FileChooserFragment();
            ((FileChooserFragment) this.fragment).setUpdateDataListener(
                    size -> updateTitle(size));
            fragmentTransaction.add(R.id.files_list_layout, this.fragment);
        } else {
            // Reuse after recreation: the selection is reset and the listener is set again,
            // because the old lambda pointed at the previous activity instance.
            FileChooserManager.getInstance().getFiles().clear();
            this.numAndSizeText.setText(getString(R.string.IDS_chooser_unselected));
            if (this.fragment instanceof FileChooserFragment) {
                ((FileChooserFragment) this.fragment).setUpdateDataListener(size -> updateTitle(size));
                fragmentTransaction.show(this.fragment);
            }
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (this.fragment != null) {
            fragmentTransaction.hide(this.fragment);
        }
    }

    /**
     * Order matters: the layout must be inflated before initView finds views, and the buttons must
     * exist before listeners and the fragment are set up.
     */
    private void startShowView() {
        setContentView(R.layout.activity_file_chooser);
        initView();
        initListener();
        showFragment();
    }

    private void initListener() {

        this.confirmButton.setOnClickListener(view -> {
            // Without a network connection confirm only shows a toast, and the activity stays open
            // with its selection kept.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                ToastManager.makeTextFromResource(
                        BaseApplication.getContext(), R.string.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            sendFileChooseBroadcast();
        });

        this.cancelButton.setOnClickListener(view -> {
            sendCancelChooseBroadcast();
        });
    }

    private void sendFileChooseBroadcast() {
        Intent intent = new Intent(FileConst.FILE_UPLOAD_LOCAL_BROADCAST);
        SafeIntent safeIntent = new SafeIntent(intent);
        ArrayList<FileInfo> files = FileChooserManager.getInstance().getFiles();
        // A new list is passed because finish() clears the shared list right afterwards; the copy
        // keeps the broadcast payload intact.
        safeIntent.putParcelableArrayListExtra(FileConst.FILE_CHOOSE_EXTRA_KEY, new ArrayList<FileInfo>(files));
        // The same intent is used as the activity result and as the local broadcast, so both kinds
        // of caller receive the files.
        setResult(Activity.RESULT_OK, safeIntent);
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(safeIntent);
        finish();
    }

    private void sendCancelChooseBroadcast() {
        // Cancel reuses the confirm path, with the list emptied first.
        FileChooserManager.getInstance().getFiles().clear();
        sendFileChooseBroadcast();
    }

    private void updateTitle(final long val) {
        String info;
        String num;
        String size;
        int fileSize = FileChooserManager.getInstance().getFiles().size();
        // The delta is added even when the list is empty, so the total tracks every select and
        // deselect; for example, selecting 2 MB then 3 MB files shows "2/5" with 5 MB, and
        // deselecting the 3 MB file shows "1/5" with 2 MB.
        this.currentSize = currentSize + val;
        if (0 == fileSize) {
            info = getString(R.string.IDS_chooser_unselected);
            this.numAndSizeText.setText(info);
        } else {
            num = new StringBuilder().append(fileSize).append("/").append(FileConst.MAX_SELECT_SIZE).toString();
            size = FileChooserUtils.getDisplayFileSize(currentSize);
            info = getString(R.string.IDS_chooser_already_select, num, size);
            this.numAndSizeText.setText(info);
        }
    }
}

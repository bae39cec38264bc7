/*
 * Browses external storage one folder at a time and lets the user pick up to five files, each no
 * larger than 100 MB. Accepted file types come from remote config with a local fallback and feed a
 * FileChooserFilter, which both lists folder contents and counts each folder's matches. The
 * adapter reads the fragment's fileInfoList, so navigation works by replacing that list and
 * calling notifyDataSetChanged. Selections go into the shared FileChooserManager list, and each
 * byte delta is reported to the host through UpdateDataListener. The back key moves up one folder
 * until it reaches the storage root.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.filemanager.FileConst;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.GlideCache;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.StringUtils2;
import unnamed.ToastManager;

/**
 * 文件夹搜索Fragment
 *
 */
public class FileChooserFragment extends Fragment {
    /**
     * Corner radius passed to RoundedCorners for image and video thumbnails.
     */
    public static final int ROUNDING_RADIUS = 15;

    public static final String TAG = "FileChooserFragment";
    /**
     * Folder currently shown; it starts at rootPath and is changed only by enterChildFolder and
     * the back listener.
     */
    public String absolutePath;

    public String rootPath;

    /**
     * Swapped whole on every navigation; the adapter reads it directly for binding and item count.
     */
    public List<FileInfo> fileInfoList;

    public UpdateDataListener updateDataListener;
    public HwRecyclerView hwRecyclerView;
    public FileChooseAdapter fileChooseAdapter;
    public GeneralTipView emptyView;
    public FileChooserFilter fileChooserFilter;


    public View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes BACK only below the root: for example, with root /storage/emulated/0,
            // pressing BACK in .../0/Download returns to the root, while pressing it at the root
            // returns false and leaves the key to the host activity.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                File file = new File(absolutePath);
                String parentPath = file.getParent();

                if (parentPath != null) {
                    if (!absolutePath.equals(rootPath)) {
                        absolutePath = parentPath;
                        fileInfoList = getFileList(absolutePath);
                        fileChooseAdapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData because getFileList uses emptyView and initData sets
        // the adapter on the recycler view; initItemClickListener comes last because it needs the
        // adapter created in initData.
        View view = inflater.inflate(R.layout.fragment_file_chooser, null);

        initView(view);
        initData();
        initItemClickListener();
        return view;
    }

    public void setUpdateDataListener(UpdateDataListener updateDataListener) {
        this.updateDataListener = updateDataListener;
    }


    /**
     * Besides listing, this toggles the empty-state view according to whether the folder has any
     * entries that pass the filter.
     */
    private List<FileInfo> getFileList(String absolutePath) {
        List<FileInfo> fileList = FileChooserUtils.getFileListByDirPath(absolutePath, fileChooserFilter);
        if (fileList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return fileList;
    }

    private void enterChildFolder(int position) {
        try {
            // The canonical path resolves links, so later parent lookups follow the real
            // directory; if this throws, the current folder and list stay as they are.
            absolutePath = fileInfoList.get(position).getFile().getCanonicalPath();
            fileInfoList = getFileList(absolutePath);
        } catch (IOException e) {
            AppLogger2.error(TAG, "get path failed.");
        }
        fileChooseAdapter.notifyDataSetChanged();
        // A new folder always opens at its top rather than at the previous scroll offset.
        hwRecyclerView.scrollToPosition(0);
    }

    private void initData() {
        // Storage must be both mounted and non-removable; otherwise the method returns early, no
        // adapter is created, and the list stays blank.
        boolean sdAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                !Environment.isExternalStorageRemovable();
        if (!sdAvailable) {
            AppLogger2.error(TAG, "external storage not available.");
            return;
        }
        try {
            rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
            absolutePath = rootPath;
            String typeString = RemoteConfigManager.getInstance().getConfigValueAsString("agc_app_cis_upload_file_type");
            // Falls back to the local config value when the remote one is null or empty.
            if (StringUtils2.isNullOrEmpty(typeString)) {
                typeString = RemoteConfigManager.getInstance().getLocalConfig("agc_app_cis_upload_file_type");
            }
            // A comma-separated value such as "pdf,doc" becomes the suffixes ["pdf", "doc"].
            String[] typeStrings = typeString.split(",");
            fileChooserFilter = new FileChooserFilter(typeStrings);
            fileInfoList = getFileList(absolutePath);
            fileChooseAdapter = new FileChooseAdapter(getContext(), fileChooserFilter);
            hwRecyclerView.setAdapter(fileChooseAdapter);
        } catch (IOException e) {
            AppLogger2.error(TAG, "get path failed.");
        }
    }

    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        hwRecyclerView = (HwRecyclerView) view.findViewById(R.id.rl_all_file);
        hwRecyclerView.setLayoutManager(layoutManager);
        emptyView = (GeneralTipView) view.findViewById(R.id.empty_view);
        emptyView.hideBottomButton();
        emptyView.setTipText(getString(R.string.IDS_chooser_empty_data));
        emptyView.setTipImage(R.drawable.ic_no_data);

        // The root view takes focus so that backListener receives key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(backListener);
    }

    /**
     * Caches the views of one item_file_chooser row so they are looked up once per row.
     */
    public static class FileChooseViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout layoutRoot;
        public TextView fileName;
        public TextView fileDetail;
        public HwCheckBox checkBox;
        public ImageView arrow;

        public FileChooseViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.file_type_image);
            layoutRoot = (RelativeLayout) itemView.findViewById(R.id.file_choose_item_layout);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
            fileDetail = (TextView) itemView.findViewById(R.id.file_detail);
            checkBox = (HwCheckBox) itemView.findViewById(R.id.img_checkbox);
            arrow = (ImageView) itemView.findViewById(R.id.file_chooser_arrow);
        }

    }

    /**
     * An inner class so it can read the fragment's current fileInfoList and getString; it has no
     * list of its own.
     */
    public class FileChooseAdapter extends RecyclerView.Adapter<FileChooseViewHolder> {

        public Context mContext;
        public FileFilter filter;
        public OnFileItemClickListener onItemClickListener;

        public FileChooseAdapter(Context context, FileFilter filter) {
            this.mContext = context;
            this.filter = filter;
        }

        @Override
        public FileChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_chooser, parent, false);
            FileChooseViewHolder holder = new FileChooseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final FileChooseViewHolder holder, int position) {
            FileInfo fileInfo = fileInfoList.get(position);

            File file = fileInfo.getFile();
            holder.fileName.setText(file.getName());

            // Folders show an arrow instead of a checkbox, and their detail line counts the
            // children that pass the filter.
            if (file.isDirectory()) {
                holder.imageView.setImageResource(R.drawable.file_chooser_folder);
                holder.checkBox.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                String lastModifiedTime = FileChooserUtils.getFileLastModifiedTime(file);
                int fileNumber = FileChooserUtils.getChildrenFileNum(file, filter);
                String detail = lastModifiedTime + " - " + getString(R.string.IDS_chooser_file_text, fileNumber);
                holder.fileDetail.setText(detail);
            } else {
                holder.arrow.setVisibility(View.GONE);
                if (fileInfo.getFileType() != null) {
                    String fileTypeName = fileInfo.getFileType().getName();
                    // Image and video entries get a center-cropped thumbnail with rounded corners
                    // loaded from the file; other types use the icon from their type, and an entry
                    // with no type uses the folder icon.
                    if (FileConst.VIDEO_TYPE.equals(fileTypeName) || FileConst.IMG_TYPE.equals(fileTypeName)) {
                        // 图片和视频显示圆角缩略图
                        RequestBuilder builder
                                = GlideCache.with(mContext).load(new File(fileInfo.getPath()));
                        builder.apply(new RequestOptions().centerCrop());
                        ((RequestBuilder) builder.transform(new RoundedCorners(ROUNDING_RADIUS))).into(holder.imageView);
                    } else {
                        holder.imageView.setImageResource(fileInfo.getFileType().getIconRes());
                    }
                } else {
                    holder.imageView.setImageResource(R.drawable.file_chooser_folder);
                }

                holder.checkBox.setVisibility(View.VISIBLE);
                String size = FileChooserUtils.getDisplayFileSize(file.length());
                String lastModifiedTime = FileChooserUtils.getFileLastModifiedTime(file);
                String detail = lastModifiedTime + " - " + size;
                holder.fileDetail.setText(detail);
                // Display size and name are written back into the FileInfo, so the objects later
                // sent in the broadcast carry them.
                fileInfo.setSize(size);
                fileInfo.setName(file.getName());
                // Rebinding sets the checkbox from the model state, which undoes any toggle the
                // checkbox made by itself on a rejected click.
                holder.checkBox.setChecked(fileInfo.isSelected());
            }

            // The position is read at click time, not from the bind argument, so it stays right
            // after the data changes; it can be NO_POSITION, which the click handler ignores.
            holder.checkBox.setOnClickListener(v -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.click(holder.getAdapterPosition());
                }
            });

            holder.layoutRoot.setOnClickListener(v -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.click(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileInfoList == null ? 0 : fileInfoList.size();
        }

        public void setOnItemClickListener(OnFileItemClickListener listener) {
            this.onItemClickListener = listener;
        }


    }

    private void initItemClickListener() {
        // No adapter exists when storage was unavailable, so there is nothing to attach.
        if (fileChooseAdapter == null) {
            return;
        }
        fileChooseAdapter.setOnItemClickListener(position -> {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FileInfo fileInfo = fileInfoList.get(position);
            if (fileInfo.getFile().isDirectory()) {
                enterChildFolder(position);
            } else {
                File file = fileInfo.getFile();
                // 文件超过100M, 不能选择
                if (file.length() > FileConst.MAX_SELECT_FILE_SIZE) {
                    ToastManager.makeTextFromResource(
                            BaseApplication.getContext(), R.string.IDS_chooser_reach_limit, Toast.LENGTH_SHORT).show();
                    fileChooseAdapter.notifyDataSetChanged();
                    return;
                }

                ArrayList<FileInfo> files = FileChooserManager.getInstance().getFiles();

                // Tapping a file that is already selected deselects it: it leaves the shared list,
                // its size is reported as a negative delta, and its flag is flipped.
                if (files.contains(fileInfo)) {
                    // 已选择的点击，则不选择
                    files.remove(fileInfo);
                    if (updateDataListener != null) {
                        updateDataListener.update(-file.length());
                    }
                    fileInfo.setSelected(!fileInfo.isSelected());
                } else {
                    // A sixth file is refused with a toast, and the refresh below restores its
                    // checkbox.
                    if (files.size() >= FileConst.MAX_SELECT_SIZE) {
                        ToastManager.makeTextFromResource(
                                BaseApplication.getContext(), R.string.IDS_chooser_file_select_max, Toast.LENGTH_SHORT).show();
                    } else {
                        files.add(fileInfo);
                        if (updateDataListener != null) {
                            updateDataListener.update(file.length());
                        }
                        fileInfo.setSelected(!fileInfo.isSelected());
                    }
                }
                // Rebinds every row so the checkboxes match the selected flags after any change.
                fileChooseAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Receives the adapter position of a tapped row or checkbox.
     */
    public interface OnFileItemClickListener {
        void click(int position);
    }
}

/*
 * Shows one image from an ImageBean in a zoomable ScaleView, with a loading layout and a failure
 * layout around it. newInstance puts the bean in the argument bundle, onCreate copies its width,
 * height, URL and thumbnail into fields, and onCreateView inflates the layout and calls initView,
 * which starts the load through GlideManager. The load callback switches the layouts. Once a
 * Drawable arrives, setImageScale turns the screen and image sizes into min, max, fill and origin
 * scales for the view. Taps on the image or its parent are passed to ImagePreviewActivity when
 * that is the host.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.activity.ImagePreviewActivity;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.common.media.listener.OnImageLoadLisner;
import com.huawei.appgallery.common.media.utils.GlideManager;
import com.huawei.appgallery.common.media.utils.ImageUtil;

import java.io.File;
import java.math.BigDecimal;

import unnamed.AppConstants;
import unnamed.BlockTask;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.ScreenUtil;
import unnamed.TaskDispatcher;
import unnamed.ThreadMode;

@SuppressLint("ValidFragment")
public class PictrueFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the ImageBean under and onCreate reads it back from.
     */
    public static final String IMAGE_BEAN = "image_bean";
    public static final String TAG = "PictrueFragment";
    /**
     * Floor for the max scale when the image fits the screen in at least one dimension, and the
     * divisor for the min scale when it does not.
     */
    public static final int SCALE_LIMIT = 2;
    public static final float MAX_SCALE_FACTOR = 1.5f;
    public static final float DEFAULT_SCALE = 1;

    /**
     * Failure layout; onLoadFailed shows it and a successful load hides it.
     */
    public LinearLayout Loading_fail;

    public ImageBean imageBean;

    public String imgUrl;

    public String thumbnail;
    public RelativeLayout relativeLayout;
    public LinearLayout loadingLayout;
    /**
     * width and height come from the bean; if either is not positive the size counts as unknown,
     * so no size override is set and the bounds are later read from the cached file.
     */
    public int width;
    public int height;
    /**
     * Set in initView from ImageUtil; an image larger than this in either dimension is loaded
     * downsampled.
     */
    public int imageMaxSize;
    public ScaleView imageView;

    /**
     * Skips the memory cache, uses the shared disk cache strategy and disallows hardware bitmaps.
     * A square override box is applied only when both dimensions are known.
     */
    private RequestOptions getRequestOptions(boolean needSampleSize) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(AppConstants.DISK_CACHE_STRATEGY)
                .disallowHardwareConfig();
        if (height <= 0 || width <= 0) {
            MediaLog.LOG.w(TAG, "error width");
        } else {
            int size = getImageSize(needSampleSize);
            requestOptions = requestOptions.override(size, size);
        }
        return requestOptions;
    }
    /**
     * Target.SIZE_ORIGINAL makes Glide keep the source dimensions; imageMaxSize bounds the decode
     * inside a square of that side.
     */
    private int getImageSize(boolean isNeedSize) {
        int size;
        if (isNeedSize) {
            size = imageMaxSize;
        } else {
            size = Target.SIZE_ORIGINAL;
        }
        return size;
    }

    private void initView(View view) {
        relativeLayout = view.findViewById(R.id.parent_layout);
        imageView = view.findViewById(R.id.scale_pic_item);
        loadingLayout = view.findViewById(R.id.loading_bar_layout);
        loadingLayout.setVisibility(View.GONE);

        // Must be read before loadImage runs, because isVagueShowView compares the bean's size
        // against it.
        imageMaxSize = ImageUtil.getImageMaxSize();
        Loading_fail = view.findViewById(R.id.Loading_fail);
        Loading_fail.setVisibility(View.GONE);
        // With an empty URL nothing is loaded, and both the loading and failure layouts stay
        // hidden.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadImage();
        }
        setOnClick();
    }

    /**
     * True if either side exceeds the limit; with a limit of 2000, a 3000x1000 image returns true.
     */
    private boolean isVagueShowView() {
        return height > imageMaxSize || width > imageMaxSize;
    }

    private void loadImage() {
        // Captured once so that the request options and the later scale ratio use the same
        // decision.
        final boolean needSampleSize = isVagueShowView();

        loadingLayout.setVisibility(View.VISIBLE);
        GlideManager.asynLoadImgByDrawable(imageView, imgUrl, thumbnail,
                getRequestOptions(needSampleSize), new OnImageLoadLisner() {
                    @Override
                    public void onLoadFailed() {

                        // INVISIBLE hides the image but keeps its space in the layout; the
                        // attacher is also told there is no drawable.
                        Loading_fail.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        imageView.setHasDrawable(false);
                        imageView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResourceReady(Object object) {
                        imageView.setHasDrawable(true);
                        imageView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        Loading_fail.setVisibility(View.GONE);
                        // A null result still leaves the image shown and the layouts switched, but
                        // no scales are set.
                        if (object == null) {
                            return;
                        } else {
                            if (object instanceof Drawable) {
                                // After a downsampled load, imgWidth / width is how much smaller
                                // the decoded image is. A 4000-wide original decoded to 2000 gives
                                // 0.5, so setImageScale divides every scale by 0.5 and the limits
                                // stay tied to the original pixel size.
                                final float imgWidth = ((Drawable) object).getIntrinsicWidth();
                                if (width > 0 && height > 0) {
                                    if (needSampleSize) {
                                        setImageScale(width, height, imgWidth / width);
                                    } else {
                                        // Not downsampled, so the drawable is taken to be at
                                        // original size and the ratio is 1.
                                        setImageScale(width, height, DEFAULT_SCALE);
                                    }
                                } else {
                                    // Size unknown: read the bounds of the cached file off the UI thread
                                    TaskDispatcher.INSTANCE.dispatch(ThreadMode.CONCURRENT, new BlockTask() {

                                        @Override
                                        public void run() {
                                            // A null cache file leaves the scales unset;
                                            // inJustDecodeBounds reads only the dimensions without
                                            // decoding pixels.
                                            File file = ImageLoader2.getCacheFile(imageView.getContext(), imgUrl);
                                            if (file != null) {
                                                try {
                                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                                    options.inJustDecodeBounds = true;
                                                    BitmapFactory.decodeFile(file.getCanonicalPath(), options);
                                                    setImageScale(options.outWidth, options.outHeight,
                                                        imgWidth / options.outWidth);
                                                } catch (Exception e) {
                                                    // Any exception is only logged, and the view keeps
                                                    // its previous scales.
                                                    MediaLog.LOG.w(TAG, "can not setImageScale");
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    }
                }
        );
    }

    /**
     * Passes the bean through arguments, so the fragment can be rebuilt from its bundle; this
     * needs ImageBean to be Serializable.
     */
    public static PictrueFragment newInstance(ImageBean imageBean) {

        PictrueFragment fragment = new PictrueFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_BEAN, imageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof test also rejects a missing value, so absent arguments leave width and
        // height at 0 and imgUrl null, and initView then loads nothing.
        if (getArguments() != null && getArguments().getSerializable(IMAGE_BEAN) instanceof ImageBean) {
            imageBean = (ImageBean) getArguments().getSerializable(IMAGE_BEAN);
            if (imageBean != null) {
                width = imageBean.getWidth();
                height = imageBean.getHeigth();
                imgUrl = imageBean.getImgUrl();
                thumbnail = imageBean.getThumbnail();
            }
        }

    }

    /**
     * Example on a 1080x2340 screen with a 2160x1170 image: wScale 0.5, hScale 2, fillSmall 0.5,
     * fillBig 2. That gives maxScale = max(2, 1.5*2) = 3 and minScale = 0.5/2 = 0.25. Each value
     * is then divided by w to convert from original-image units to drawable units.
     */
    private void setImageScale(float imageWidth, float imageHeight, float w) {
        Context mContext = getContext();
        // A detached fragment has no context, and the view's scales are left as they were.
        if (mContext == null) {
            return;
        }
        float wScale = DisplayUtils.getScreenWidth(mContext) / imageWidth;
        float hScale = ScreenUtil.getScreenHeight(mContext) / imageHeight;
        float fillSmall = Math.min(wScale, hScale);
        float fillBig = Math.max(wScale, hScale);
        // When the image is bigger than the screen in both dimensions (fillBig < 1), the max scale
        // is 1. BigDecimal does the 1.5 multiplication before it is converted back to float.
        float maxScale = fillBig < 1 ? 1 : Math.max(SCALE_LIMIT,
                new BigDecimal(MAX_SCALE_FACTOR).multiply(new BigDecimal(fillBig)).floatValue());
        imageView.setMaxScale(maxScale / w);
        float minScale = DEFAULT_SCALE;
        if (fillSmall < 1) {
            minScale = fillSmall / SCALE_LIMIT;
        }
        imageView.setMinScale(minScale / w);
        imageView.setmFillBigScale(fillBig / w);
        imageView.setmFillSmallScale(fillSmall / w);
        imageView.setOriginScale(DEFAULT_SCALE / w);
    }




    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.scale_pic_item, null);
        initView(view);
        return view;
    }


    /**
     * One listener serves both the image and its parent layout, so a tap anywhere reaches the
     * activity; hosts of any other activity type ignore taps.
     */
    private void setOnClick() {
        final View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ImagePreviewActivity) {
                    ((ImagePreviewActivity) activity).handleImgClick();
                }

            }

        };

        imageView.setOnClickListener(onClickListener);
        relativeLayout.setOnClickListener(onClickListener);
    }

    /**
     * The null check lets callers reset before onCreateView has assigned imageView.
     */
    public void reset() {
        if (imageView != null) {
            imageView.reset();
        }
    }
}

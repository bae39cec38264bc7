/*
 * Binds a BaseCardBean to a list card's title, icon, two tag images and subtitle, and collects
 * exposure records for reporting. bindBean stores the bean and calls bindData, which only touches
 * the views a subclass has assigned. isExposable picks one of two exposure modes. Exposable cards
 * run an ExposureHelper that calls onItemExposed and onItemAllExposed for tagged child views;
 * other cards report one whole-card record when detached. Records gather in exposureDetails, go
 * out as one ExposureDetail through reportExposure, and are cleared after onItemAllExposed and on
 * every detach that gets past the visible-ratio check.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appmarket.service.exposure.bean.ExposureDetail;
import com.huawei.appmarket.service.exposure.bean.ExposureDetailInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtil;
import unnamed.AnalyticsStepTracker;
import unnamed.CardAdapterListener;
import unnamed.DisplayUtil2;
import unnamed.ExposureHelper;
import unnamed.ExposureListener;
import unnamed.ExposureReporter;
import unnamed.IdRes2;
import unnamed.ImageLoader2;
import unnamed.ItemPositionAware;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NodeEventListener;
import unnamed.StringTrimmer;
import unnamed.StringUtils;
import unnamed.SubTabInfo;
import unnamed.VideoUtil;
import unnamed.ViewClickListener;

/**
 * T is the generated data-binding class the card's views come from. The bound bean is kept in the
 * inherited cardBean field.
 */
public abstract class BaseCard<T extends ViewDataBinding> extends SubTabInfo implements ExposureListener, ItemPositionAware {

    private static final String TAG = "BaseCard";

    public Context context;

    public View view;

    public TextView titleView;

    public ImageView iconImage;

    public ImageView firstTagImage;

    public ImageView secondTagImage;

    public TextView subtitleView;

    public T binding;

    /**
     * Built with this card as its listener, but it is only started, paused or stopped when
     * isExposable returns true.
     */
    public ExposureHelper exposureHelper = new ExposureHelper(this);

    /**
     * Pending records. reportExposure sends a new ArrayList built from this list, so clearing it
     * afterwards does not empty a batch already handed over.
     */
    public ArrayList<ExposureDetailInfo> exposureDetails = new ArrayList<>();

    /**
     * Written as the area of whole-card records in addBeanExposure; -1 means no position has been
     * stored.
     */
    public int position = -1;

    public BaseCard() {}

    public BaseCard(Context context) {
        this.context = context;
    }

    /**
     * The bean is stored before the null check, so a null bind leaves getCardBean returning null.
     * The tag updates run unconditionally because each one checks its own view. A null name hides
     * the title, while an empty name is still shown.
     */
    public void bindData(BaseCardBean beanData){
        this.cardBean = beanData;
        if(beanData == null){
            return;
        }
        if(iconImage != null){
            updateIconImage();
        }
        updateFirstTagImage();
        updateSecondTagImage();
        if (titleView != null) {
            if (cardBean.getName() != null) {
                titleView.setText(cardBean.getName());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (subtitleView != null) {
            updateSubtitle();
        }
    }

    /**
     * Default false: the card is not tracked per item and instead reports once, as a whole, when
     * detached.
     */
    public boolean isExposable(){
        return false;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void onAttachedToWindow() {
        if(Logger2.isLoggable()){
            Logger2.debug(TAG, "onViewAttachedToWindow layoutName:" + getCardDebugName());
        }
        // Starting and refreshing on attach lets views that are already on screen begin their
        // exposure timing at once.
        if(isExposable()){
            exposureHelper.start();
            exposureHelper.refresh();//主动刷新曝光
        }
        if (getCardBean() != null) {
            // The current analytics step is stored on the bean so that reportExposure can attach
            // it to the batch later.
            getCardBean().setStep(AnalyticsStepTracker.getStep());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if(Logger2.isLoggable()){
            Logger2.debug(TAG, "onViewDetachedFromWindow layoutName:" + getCardDebugName());
        }
        if(isExposable()){
            exposureHelper.pause();
        }
        //不参与曝光检测的卡片，在分离时上报整卡曝光
        if(!isExposable()){
            // A negative visible ratio returns early, which skips both the whole-card report and
            // the clearing below.
            if(VideoUtil.getVisibleRatio(getView()) < 0){
                return;
            }
            reportCardExposure();
        }
        // Empties the list so records gathered during this attachment are not sent again with the
        // next batch.
        clearExposureDetails();
    }




    /**
     * The duration is now minus the bean's show time. For example, a card shown at 1000 ms and
     * detached at 4500 ms gives 3500.
     */
    public void reportCardExposure(){
        //用当前时间减去卡片显示时间，作为卡片曝光时长
        if(cardBean instanceof BaseCardBean) {
            long biz = System.currentTimeMillis() - cardBean.getCardShowTime();
            addBeanExposure((BaseCardBean)cardBean, biz);
        }
        if (getCardBean() != null) {
            Logger2.error(TAG, "onViewDetachedFromWindow cardName " + getCardBean().getName());
        }
    }

    public void clearExposureDetails(){
        exposureDetails.clear();
    }

    /**
     * 返回卡片的布局标识
     * @return 卡片数据为空时返回类名
     */
    public final String getLayoutId() {
        // The layout id becomes the layoutId of every ExposureDetail that reportExposure sends.
        if (getCardBean() != null) {
            return getCardBean().getLayoutId();
        }
        Logger2.error(TAG, "getLayoutId, bean is null, card: " + toString());
        return getClass().getSimpleName();
    }

    /**
     * 返回卡片的布局名
     * @return 卡片数据或布局名为空时返回类名
     */
    public final String getLayoutName() {
        // Each record from onItemExposed and onItemAllExposed takes this name, so a card with no
        // layout name reports its simple class name.
        if (getCardBean() == null || TextUtils.isEmpty(getCardBean().getLayoutName())) {
            Logger2.error(TAG, "getLayoutName is null, card: " + toString());
            return getClass().getSimpleName();
        }
        return getCardBean().getLayoutName();
    }



    public void stopExposure() {
        if(isExposable()){
            exposureHelper.stop();
        }
    }

    public void reportExposure(){
        // Does nothing when there are no records, so no empty batch is sent.
        if(ListUtils.isEmpty(exposureDetails)){
            return;
        }
        ExposureDetail exposureDetail = new ExposureDetail(new ArrayList<>(exposureDetails));
        exposureDetail.setLayoutId(getLayoutId());
        // A step of 0 counts as unset and leaves the detail's step untouched.
        if (getCardBean() != null && getCardBean().getStep() != 0) {
            exposureDetail.setStep(getCardBean().getStep());
        }
        // The display type comes from the activity found for this card's context.
        ExposureReporter.getInstance().report(
                DisplayUtil2.getDisplayType(ActivityUtil.getActivity(context)), exposureDetail);
    }


    /******************     DataBinding    ******************/

    public void setBinding(T binding) {
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }

    public void onBindingReady(T binding) {
        // 默认空实现，子类可重写
    }


    /******************     此Item进入显示区域   ******************/

    @Override
    public void onItemExposed(View item) {
        // Each monitored view must carry its detail id as a String and its visible time as a Long
        // under the IdRes2 tags. Views without a detail id are skipped.
        if (item.getTag(IdRes2.exposure_detail_id) == null) {
            Logger2.error(TAG, "onItemExposed: detailId == null, should not be monitored, card:" + getCardDebugName());
            return;
        }
        ExposureDetailInfo bean = new ExposureDetailInfo((String)item.getTag(IdRes2.exposure_detail_id));
        // The duration is now minus the tagged visible time. For example, visible at 2000 and
        // exposed at 2800 gives 800 ms.
        bean.setExposureTime(System.currentTimeMillis() - (Long)item.getTag(IdRes2.exposure_visible_time));
        bean.setLayoutName(getLayoutName());
        // The record is only queued here. It is sent with the next batch from onItemAllExposed or
        // addBeanExposure.
        exposureDetails.add(bean);
        logExposureInfo(bean);
    }

    /**
     * Ids longer than 30 characters are passed to StringTrimmer.truncate with bounds 0 and 30
     * before they are logged.
     */
    public final void logExposureInfo(ExposureDetailInfo info) {
        if (Logger2.isLoggable()) {
            Logger2.debug(TAG, "ExposureDetailInfo generated:, detailId:"
                    + (info.getDetailId().length() > 30 ? StringTrimmer.truncate(info.getDetailId(), 0, 30)
                    : info.getDetailId())
                    + ", time:" + info.getExposureTime()
                    + ", area:" + info.getArea()
                    + ", card:" + getCardDebugName());
        }
    }

    @Override
    public void onItemAllExposed(List<View> items) {
        // One timestamp serves every item, so all durations in this batch are measured against the
        // same moment.
        long biz = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag(IdRes2.exposure_detail_id) == null) {
                Logger2.error(TAG, "onItemAllExposed: detailId == null, should not be monitored, card:" + getCardDebugName());
                continue;
            }
            ExposureDetailInfo bean = new ExposureDetailInfo((String)items.get(i).getTag(IdRes2.exposure_detail_id));
            bean.setExposureTime(biz - (Long)items.get(i).getTag(IdRes2.exposure_visible_time));
            bean.setLayoutName(getLayoutName());
            exposureDetails.add(bean);
            logExposureInfo(bean);
        }
        // Everything queued is sent, including records added earlier by onItemExposed, and then
        // the list is cleared.
        reportExposure();
        clearExposureDetails();
    }

    /**
     * 为卡片数据生成一条曝光记录并上报
     *
     * @param beanData 需要曝光的数据bean
     * @param biz    曝光时长
     */
    public final void addBeanExposure(BaseCardBean beanData, long biz) {
        // A bean without a detail id produces no record and no report.
        if(StringUtils.isEmpty(beanData.getDetailId_())){
            return;
        }
        ExposureDetailInfo bean = new ExposureDetailInfo(beanData.getDetailId_());
        bean.setExposureTime(biz);
        // The area is the card's stored position, which is -1 if none was set.
        bean.setArea(position);
        if (!TextUtils.isEmpty(beanData.getLayoutName())) {
            bean.setLayoutName(beanData.getLayoutName());
        } else {
            bean.setLayoutName(getClass().getSimpleName());
        }

        logExposureInfo(bean);
        this.exposureDetails.add(bean);
        // This sends every pending record, not only the one just added, and does not clear the
        // list.
        reportExposure();
    }

    /******************     convertBindData    ******************/

    // 子类可返回自定义的副标题文本，返回 null 时使用描述
    public SpannableString buildSubtitle(BaseCardBean data) {
        return null;
    }

    public void updateSubtitle(){
        // The cast requires a BaseCardBean. bindData only calls this after its null check.
        BaseCardBean cardBean = (BaseCardBean)this.cardBean;
        SpannableString spannableString = buildSubtitle(cardBean);
        if (spannableString != null) {
            subtitleView.setText(spannableString);
        } else {
            subtitleView.setText(cardBean.getDescription());
        }
    }

    public void updateFirstTagImage(){
        BaseCardBean cardBean = (BaseCardBean)this.cardBean;
        if(firstTagImage == null){
            return;
        }
        // Only the first label URL is used. An empty or null list, or a null first entry, hides
        // the view.
        if((cardBean.getLabelUrls() != null && cardBean.getLabelUrls().size() > 0)){
            String labelIconUrl = cardBean.getLabelUrls().get(0);
            if (labelIconUrl == null) {
                firstTagImage.setVisibility(View.GONE);
            } else {
                firstTagImage.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(firstTagImage, labelIconUrl, "iconflag");
            }
        } else {
            firstTagImage.setVisibility(View.GONE);
        }
    }

    public void updateSecondTagImage(){
        BaseCardBean cardBean = (BaseCardBean)this.cardBean;
        if(secondTagImage == null){
            return;
        }
        // The second tag is shown only for a non-empty fast-app icon URL and hidden otherwise.
        if (!TextUtils.isEmpty(cardBean.getFastAppIcon())) {
            secondTagImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(secondTagImage, cardBean.getFastAppIcon(), "iconflag");
        } else {
            secondTagImage.setVisibility(View.GONE);
        }
    }

    public void updateIconImage(){
        // bindData calls this only when iconImage has been assigned.
        ImageLoader2.loadImage(iconImage, cardBean.getIcon());
    }

    @Override
    public void setNodeEventListener(NodeEventListener eventCallback) {

    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void bindBean(CardBean cardBean) {
        // The superclass stores the bean before bindData casts it. A bean that is not a
        // BaseCardBean fails that cast.
        super.bindBean(cardBean);
        bindData(((BaseCardBean)cardBean));
    }

    public int getItemType() {
        return 0;
    }

    @Override
    public void setClickListener(CardAdapterListener listener) {
        // Does nothing unless setView has already supplied a view. The listener is checked for
        // null at click time, not at registration.
        View cardView = getView();
        if (cardView == null) {
            return;
        }
        cardView.setOnClickListener(new ViewClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Clicks report getItemType, which is 0 unless a subclass overrides it.
                    listener.onCardClick(getItemType(), BaseCard.this);
                }
            }
        });
    }

    /**
     * Prefixes toString with the bean name when a bean is bound, so log lines can be traced to
     * card data.
     */
    public final String getCardDebugName() {
        if (getCardBean() != null) {
            return getCardBean().getName() + ", " + toString();
        }
        return toString();
    }

}

/*
 * Builds click-effect settings from themed attributes and turns them into an animated gradient
 * drawable. The loadConfig overloads fill a ClickEffectConfig: values come from the XML attribute
 * set, then the default style attribute, then a fixed light fallback style. Any value that none of
 * these set keeps the config's own default. createDrawable copies a finished config onto a new
 * drawable, and createDrawableFromStyle chains the two steps.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;

public class ClickEffectHelper {
    /**
     * 通过styleId加载相关配置。
     *
     * @param context 上下文环境
     * @param defStyleAttr   默认样式ID
     * @return 点击效果的配置项
     */
    public static ClickEffectConfig loadConfig(@NonNull Context context, int defStyleAttr) {
        // Passing null attrs means only the theme's default style attribute and the fallback style
        // resource can supply values.
        return loadConfig(context, null, defStyleAttr);
    }

    /**
     * 通过style资源文件创建HwAnimatedGradientDrawable。
     *
     * @param context 上下文环境
     * @param themeId 主题样式资源
     * @return HwAnimatedGradientDrawable 动画渐变色背景资源
     */
    public static HwAnimatedGradientDrawable createDrawableFromStyle(@NonNull Context context, int themeId) {
        // Never null here in practice: loadConfig always returns a config, so createDrawable's
        // null guard only trips on a null context.
        return createDrawable(context, loadConfig(context, themeId));
    }

    /**
     * 根据设置的属性动态创建HwAnimatedGradientDrawable。
     *
     * @param context 上下文对象
     * @param config 配置点击效果属性的对象
     * @return HwAnimatedGradientDrawable 动画渐变色背景资源
     */
    @Nullable
    public static HwAnimatedGradientDrawable createDrawable(Context context, ClickEffectConfig config) {
        // Either null gives null instead of a half-configured drawable, so callers must check the
        // result.
        if (context == null || config == null) {
            return null;
        }

        HwAnimatedGradientDrawable hwAnimatedGradientDrawable = new HwAnimatedGradientDrawable(context);
        // Each config value goes through its own setter. The single-letter calls receive, in
        // order, the alpha, the minimum scale, the maximum scale and the force-scale flag.
        hwAnimatedGradientDrawable.setColor(config.getColor());
        hwAnimatedGradientDrawable.a(config.getAlpha());
        hwAnimatedGradientDrawable.c(config.getMinRecScale());
        hwAnimatedGradientDrawable.b(config.getMaxRecScale());
        hwAnimatedGradientDrawable.b(config.isForceDoScaleAnim());
        hwAnimatedGradientDrawable.setCornerRadius(config.getCornerRadius());
        return hwAnimatedGradientDrawable;
    }

    /**
     * 通过AttributeSet加载相关配置。
     *
     * @param context      上下文对象
     * @param attrs        defined属性
     * @param defStyleAttr 默认样式
     * @return 点击效果的配置项
     */
    public static ClickEffectConfig loadConfig(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The fresh config's defaults are passed below as the fallback for every read, so a
        // missing attribute leaves the default in place.
        ClickEffectConfig config = new ClickEffectConfig();
        Resources.Theme theme = context.getTheme();
        // With no theme the defaults come back unchanged and nothing is read.
        if (theme == null) {
            return config;
        }
        // Android resolves each attribute first from attrs, then from the style that defStyleAttr
        // points to in the theme, then from the Light click-effect style.
        TypedArray typedArray = theme
                .obtainStyledAttributes(attrs, HwAttributeIds.HwClickEffect, defStyleAttr,
                        StyleResourceIds.Widget_Emui_HwClickEffectStyle_Light);
        config.setColor(
                typedArray.getColor(HwAttributeIds.HwClickEffect_hwClickEffectColor, config.getColor()));
        config.setAlpha(typedArray.getFloat(HwAttributeIds.HwClickEffect_hwClickEffectAlpha, config.getAlpha()));
        config.setMinRecScale(typedArray.getFloat(HwAttributeIds.HwClickEffect_hwClickEffectMinRecScale, config.getMinRecScale()));
        config.setMaxRecScale(typedArray.getFloat(HwAttributeIds.HwClickEffect_hwClickEffectMaxRecScale, config.getMaxRecScale()));
        // getDimension gives the radius already converted to pixels for the current display
        // metrics.
        config.setCornerRadius(typedArray.getDimension(HwAttributeIds.HwClickEffect_hwClickEffectCornerRadius, config.getCornerRadius()));
        config.setForceDoScaleAnim(typedArray.getBoolean(HwAttributeIds.HwClickEffect_hwClickEffectForceDoScaleAnim,
                config.isForceDoScaleAnim()));
        // Must come after every read. Reading the TypedArray after recycling it is not allowed,
        // and skipping the recycle holds on to the pooled array.
        typedArray.recycle();
        return config;
    }
}

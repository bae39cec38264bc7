/*
 * Describes a shortcut by id, label, icon, intent and target activity. The nested Builder2 checks
 * the id, label and intent as they are set. The builder fills one ShortcutInfo2 in place and build
 * returns that same object, so setter calls made after build still change it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class represents a shortcut.
 *
 */
public class ShortcutInfo2 {

  /** 快捷方式id */
  public String id;

  /** 快捷方式短标题 */
  public String label;

  /** 快捷方式icon */
  public ShortcutIcon icon;

  /** 快捷方式Intent */
  public Intent intent;

  /** 快捷方式所指向activity的ComponentName */
  public ComponentName activity;

  /**
   * 获取Id
   *
   * @return Id
   */
  @NonNull
  public String getId() {
    // Non-null only for instances made through Builder2; the public no-argument constructor leaves
    // id null.
    return id;
  }

  public static class Builder2 {

    public final ShortcutInfo2 info;

    public Builder2(@NonNull String shortcutId) {
      // TextUtils.isEmpty treats null and "" alike, so both are rejected.
      if (TextUtils.isEmpty(shortcutId)) {
        throw new IllegalArgumentException("shortcutId must not be empty.");
      }
      info = new ShortcutInfo2();
      info.id = shortcutId;
    }

    /**
     * 设置快捷方式短标题，必传
     *
     * @param shortLabel String
     * @return Builder
     */
    @NonNull
    public Builder2 setShortLabel(@NonNull String shortLabel) {
      if (TextUtils.isEmpty(shortLabel)) {
        throw new IllegalArgumentException("shortLabel must not be empty.");
      }
      info.label = shortLabel;
      return this;
    }

    /**
     * 设置快捷方式的Icon
     *
     * @param icon ShortcutIcon
     * @return Builder
     */
    @NonNull
    public Builder2 setIcon(@Nullable ShortcutIcon icon) {
      info.icon = icon;
      return this;
    }

    /**
     * 设置快捷方式的Intent，不可为null
     *
     * @param intent Intent
     * @return Builder
     */
    @NonNull
    public Builder2 setIntent(@NonNull Intent intent) {
      // An explicit check, so a null intent fails here with a message instead of surfacing later.
      if (intent == null) {
        throw new NullPointerException("intent must not be null.");
      }
      info.intent = intent;
      return this;
    }

    /**
     * 设置快捷方式所指targetActivity的ComponentName
     *
     * @param activity ComponentName
     * @return Builder
     */
    @NonNull
    public Builder2 setActivity(@Nullable ComponentName activity) {
      info.activity = activity;
      return this;
    }

    public @NonNull
    ShortcutInfo2 build() {
      // No checks run here: a label or intent that was never set stays null.
      return info;
    }
  }

  public ShortcutInfo2() {
  }

  /**
   * 获取Label
   *
   * @return Label
   */
  @NonNull
  public String getLabel() {
    // Null if setShortLabel was never called on the builder.
    return this.label;
  }

  /**
   * 获取ComponentName
   *
   * @return ComponentName
   */
  @Nullable
  public ComponentName getActivity() {
    return this.activity;
  }

  /**
   * 获取Intent
   *
   * @return Intent
   */
  @Nullable
  public Intent getIntent() {
    return this.intent;
  }

  /**
   * 获取ShortcutIcon
   *
   * @return ShortcutIcon
   */
  @Nullable
  public ShortcutIcon getIcon() {
    return this.icon;
  }
}

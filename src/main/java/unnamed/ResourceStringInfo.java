/*
 * Carries a context, a title and a message. Builder2 resolves a string resource id into the title,
 * caching resolved strings in a static map that all instances share.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringInfo {

  public static Map<Integer, String> cache = new HashMap<Integer, String>();
  public Context context;
  public String title;
  public String message;

  public ResourceStringInfo(Context context, String title, String message) {
    this.context = context;
    this.title = title;
    this.message = message;
  }

  public static Map getCache() {
    return cache;
  }

  public Context getContext() {
    return context;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public static class Builder2 {

    public String title;
    public String message;
    public Context context;

    /**
     * The resource passed as defaultMessage is loaded into title, not message; message stays null
     * until setMessage is called.
     */
    public Builder2(Context context, int defaultMessage) {
      this.context = context;
      loadString(defaultMessage);
    }

    public final Builder2 setMessage(String message) {
      this.message = message;
      return this;
    }

    public ResourceStringInfo build() {
      return new ResourceStringInfo(context, title, message);
    }

    public final void loadString(int res) {
      String string = (String) getCache().get(res);
      // A missing or empty cached value triggers a fresh getString that overwrites the entry, so
      // an empty string is never served from the cache.
      if (TextUtils.isEmpty(string)) {
        string = context.getString(res);
        getCache().put(res, string);
      }
      title = string;
    }
  }
}

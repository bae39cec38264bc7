/*
 * Wraps an Intent so that reading a string or bundle extra yields null instead of propagating any
 * exception the read throws.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * A wrapper for {@link Intent}
 */
public final class IntentWrapper {

  public final Intent intent;

  public static IntentWrapper of(Intent intent) {
    return new IntentWrapper(intent);
  }

  public IntentWrapper(Intent intent) {
    this.intent = intent;
  }

  public String getStringExtra(String name) {
    // An absent extra, a null intent and a failed read all give null, so callers cannot tell them
    // apart.
    try {
      return intent.getStringExtra(name);
    } catch (Exception e) {
      return null;
    }
  }

  public Intent getIntent() {
    return intent;
  }

  public Bundle getBundleExtra(String name) {
    try {
      return intent.getBundleExtra(name);
    } catch (Exception e) {
      return null;
    }
  }
}

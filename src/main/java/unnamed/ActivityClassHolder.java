package unnamed;

import android.app.Activity;

/**
 * Hands out a stored activity class through ClassSupplier.get().
 */
public class ActivityClassHolder implements ClassSupplier {
  /**
   * Public and mutable; get() returns whatever is stored now, which stays null after the
   * no-argument constructor.
   */
  public Class<? extends Activity> activityClass;

  public ActivityClassHolder() {
  }

  /**
   * Creates a holder for the activity class.
   *
   * @param activityClass activity class or null
   * @return instance that holds passed class or null
   */
  public static ActivityClassHolder of(Class<? extends Activity> activityClass) {
    // A null class yields no holder at all, so callers must handle a null result here.
    return (activityClass != null) ? new ActivityClassHolder(activityClass) : null;
  }

  public ActivityClassHolder(Class<? extends Activity> activityClass) {
    this.activityClass = activityClass;
  }

  @Override
  public Class<? extends Activity> get() {
    return activityClass;
  }
}

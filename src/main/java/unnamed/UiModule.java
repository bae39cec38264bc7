/*
 * Describes one UI component of a module by its spec and turns it into an Intent or Bundle, then
 * can start it. A caller usually gets the protocol object from getProtocol or createTarget, fills
 * it, then calls buildIntent, buildBundle or startActivity, and that target is the object whose
 * values are bound into the intent or bundle. Each build call first appends any check request from
 * the checker factory to the shared source request.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.services.ui.ActivityResultFragment;

public class UiModule {
  public String module;
  public ComponentRequest sourceRequest;
  public ClassPair spec;

  /**
   * An InterfaceProxy when the key class is an interface, otherwise an instance of it; null until
   * createTarget succeeds.
   */
  public Object target;
  public boolean ready = false;

  @Deprecated
  public UiModule(ComponentInfo info, ApiSpec apiSpec) {
    this(info.getModuleName(), apiSpec);
  }

  public UiModule(ComponentInfo info, UiModule other) {
    this(info, other.getSpec());
  }

  /**
   * Throws ClassCastException unless apiSpec is a ClassPair, since the key, value and impl classes
   * are read from it.
   */
  public UiModule(String module, ApiSpec apiSpec) {
    if (!(apiSpec instanceof ClassPair)) {
      throw new ClassCastException("apiSpec can not cast to UIModuleSpec");
    }
    this.spec = (ClassPair) apiSpec;
    this.sourceRequest = new ComponentRequest(module);
    this.module = module;
  }

  /**
   * The request grows only when the checker built for this module has something to check.
   */
  public void addCheckedItem(ComponentRequest request) {
    ResultCheck check = (ResultCheck) CheckerFactory.create(this);
    if (!check.isEmpty()) {
      request.add(check.getRequest());
    }
  }

  public Bundle buildBundle(Context context) {
    addCheckedItem(this.sourceRequest);
    ServiceBundle bundle = new ServiceBundle(sourceRequest, module);
    // The target is injected before the bundle is read, so values set on the protocol beforehand
    // end up in the result.
    bundle.injectBindings(this.target);
    return bundle.getBundle();
  }

  public Intent buildIntent(Context context) {
    addCheckedItem(this.sourceRequest);
    IntentBuilder builder = new IntentBuilder(sourceRequest, module);
    builder.setTarget(this.target);
    builder.setValueClass(this.spec.valueClass);
    ModuleInfo moduleInfo = new ModuleInfo();
    moduleInfo.setModule(this.module);
    // The package name comes from the calling context, not from the module.
    moduleInfo.setPackageName(context.getPackageName());

    builder.setModuleInfo(moduleInfo);

    Intent intent;
    intent = builder.build();

    // Without an impl class the intent keeps whatever target the builder gave it.
    if (this.spec.getImplClass() != null) {
      intent.setClass(context, this.spec.getImplClass());
    }

    return intent;
  }

  public boolean isActivity() {
    Class<?> implClass = this.spec.getImplClass();
    return Activity.class.isAssignableFrom(implClass);
  }

  public boolean isReady() {
    return this.ready;
  }

  // Interfaces are backed by a proxy; concrete classes are instantiated directly.
  @SuppressWarnings("unchecked")
  public <T> T createTarget() {
    if (this.spec.keyClass.isInterface()) {
      this.target = new InterfaceProxy(this.spec.keyClass);
      return (T) ((InterfaceProxy) this.target).get();
    } else {
      try {
        this.target = spec.keyClass.newInstance();
        return (T) this.target;
      } catch (InstantiationException e) {
      } catch (IllegalAccessException e) {

      }
      // Null when the key class cannot be instantiated, such as when it has no accessible
      // no-argument constructor; the target then stays as it was.
      return null;
    }
  }

  public <T> T createProtocol() {
    return createTarget();
  }

  /**
   * The protocol made by createTarget, made now if there is none yet.
   */
  @SuppressWarnings("unchecked")
  public <T> T getProtocol() {
    if (this.target == null) {
      return createTarget();
    }
    // For a proxy this returns the object the proxy hands out, not the proxy, matching what
    // createTarget returned.
    return (T) (this.target instanceof InterfaceProxy ? ((InterfaceProxy) this.target).get() : this.target);
  }

  public ClassPair getSpec() {
    return this.spec;
  }

  public Bundle extractBundle(Intent intent) {
    BundleExtractor extractor = BundleExtractor.of(intent);
    Bundle b = extractor.getBundle();
    extractor.release();
    return b;
  }

  public void startActivity(Context context, Intent options) {
    Intent intent = buildIntent(context);
    Bundle bundle = null;
    if (options != null) {
      // The bundle is taken from options first; fillIn with flags 0 then sets only action, data
      // and similar fields the built intent leaves empty, and merges the extras.
      bundle = extractBundle(options);
      intent.fillIn(options, 0);
    }
    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK. It is added to any flags already set.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent, bundle);
  }

  public void startActivityForResult(Context context, Intent options, int rqCode) {
    // The context must be an Activity, or this cast throws ClassCastException.
    Activity activity = (Activity) context;
    Intent intent = buildIntent(context);
    Bundle bundle = null;
    if (options != null) {
      bundle = extractBundle(options);
      intent.fillIn(options, 0);
    }
    // Gets a result fragment for this activity and request code; if none comes back, nothing is
    // started.
    Fragment fragment = ActivityResultFragment.a(activity, rqCode);

    if (fragment != null) {
      ((ActivityResultFragment) fragment).setResultListener(rqCode, (code, resultCode, data) ->
          ActivityResultDispatcher.getInstance().onActivityResult(activity, code, resultCode, data));
      // Starting from the fragment sends the result back to it, and its listener passes the result
      // on to the shared dispatcher.
      activity.startActivityFromFragment(fragment, intent, rqCode, bundle);
    }
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }
}

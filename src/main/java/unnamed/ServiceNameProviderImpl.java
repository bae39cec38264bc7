package unnamed;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * The framework serves this app itself: its service name is the app's package name.
 */
public class ServiceNameProviderImpl implements ServiceNameProvider {

    @Override
    public String getServiceName() {
        Context context = ApplicationWrapper.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }
}

/*
 * Supplies a request bean, then receives either a list of launch activity names on success or a
 * package name and error.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

/**
 * 询问回调
 *
 */
public interface RequestCallback {

    RequestBean getRequest();

    void onSuccess(List<String> launchActivitys);

    void onError(String packageName, Throwable exception);
}

/*
 * Server callback that does nothing in onResponse; onResult writes the response code and return
 * code through Logger2.e under the tag given to the constructor.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

public class DailyActiveReportCallback implements IServerCallBack {
    public String tag;

    public DailyActiveReportCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(RequestBean request, ResponseBean response) {
    }

    @Override
    public void onResult(RequestBean request, ResponseBean response) {
        String tag = this.tag;
        // A capacity of 32 is only the starting size; the builder grows if the codes make the text
        // longer.
        StringBuilder sb = new StringBuilder(32);
        sb.append("DailyActiveReportResBean responseCode:");
        sb.append(response.getResponseCode());
        sb.append(", rtnCode:");
        sb.append(response.getRtnCode());
        Logger2.e(tag, sb.toString());
    }

}

/*
 * Declares two request shapes for the REST client: a POST carrying a body and a plain GET. Each
 * takes the full target URL per call and returns a Submit, which the caller executes to get the
 * raw response body.
 */
package unnamed;

import com.huawei.hms.framework.network.restclient.Submit;
import com.huawei.hms.framework.network.restclient.annotate.Body;
import com.huawei.hms.framework.network.restclient.annotate.GET;
import com.huawei.hms.framework.network.restclient.annotate.POST;
import com.huawei.hms.framework.network.restclient.annotate.Url;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestBody;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

public interface HttpApi {

    @POST
    Submit<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    @GET
    Submit<ResponseBody> getResponse(@Url String url);

}

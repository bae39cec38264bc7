package unnamed;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Abstract parent for beans built on JsonBean; it declares no members of its own.
 */
public abstract class BaseBean extends JsonBean {

}

package unnamed;

import com.huawei.appgallery.common.media.MediaDefine;
import com.huawei.appgallery.common.media.activity.ImageBrowserActivity;
import com.huawei.appgallery.common.media.activity.ImagePreviewActivity;
import com.huawei.appgallery.common.media.activity.MediaSelectActivity;
import com.huawei.appgallery.common.media.activity.StoragePermissionCheckActivity;

/**
 * Registers the media module with the component router under "Media". Each page is registered by
 * its class, so the router finds it under the alias of its ExtraBinding: "MediaSelect" (the
 * permission check in front of the picker), "MediaSelectImpl" (the picker), "ImageBrowse" and
 * "ImagePreview".
 */
public final class MediaModule {

    private MediaModule() {
    }

    public static final void registerMediaModule(ServiceRegistry2 registry) {
        ComponentRegistry.ComponentRegistryBuilder builder = ComponentRegistry.builder();
        builder.register(StoragePermissionCheckActivity.class);
        builder.register(MediaSelectActivity.class);
        builder.register(ImageBrowserActivity.class);
        builder.register(ImagePreviewActivity.class);
        ComponentRegistry componentRegistry = builder.build();
        ModuleWrapper mw = new ModuleWrapper(new MediaDefine(), 1);
        mw.attach(registry, getModuleName(), componentRegistry);
    }

    public static final String getModuleName() {
        return "Media";
    }
}

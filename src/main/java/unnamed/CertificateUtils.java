package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signing certificates of this app, as the server verifies install reports with them.
 */
public final class CertificateUtils {

    private CertificateUtils() {
    }

    /**
     * The SHA-256 fingerprints (hex) of this app's signing certificates, comma separated; "" when
     * they can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getCerts4SignVerify() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        if (wrapper == null || wrapper.getContext() == null) {
            return "";
        }
        Context context = wrapper.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Signature signature : info.signatures) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(HexUtils.toHexString(digest.digest(signature.toByteArray())));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            LogUtil.e("CertificateUtils", "can not read signatures: " + e.getClass().getSimpleName());
            return "";
        }
    }
}

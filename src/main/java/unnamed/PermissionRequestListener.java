package unnamed;

/**
 * 申请权限结果回调接口
 *
 */
public interface PermissionRequestListener {
    /**
     * 权限申请的结果
     * @param requestCode 请求操作码
     * @param retCode 返回码
     */
    void onPermissionCheckedResult(int requestCode, int retCode);
}

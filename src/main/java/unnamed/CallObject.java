/*
 * Pairs an export flag with a request class, and builds request instances from that class by
 * reflection.
 */
package unnamed;

/**
 * 调用对象信息：是否导出以及请求类
 */

public final class CallObject {
    public boolean export;
    public Class<? extends IServerCall<?>> requestClass;

    public CallObject(boolean export) {
        this.requestClass = null;
        this.export = true;
        this.export = export;
    }

    public boolean isExport() {
        return this.export;
    }

    /**
     * Returns null when instantiation fails, including while requestClass is still null, because
     * the resulting NullPointerException is caught as well.
     */
    public IServerCall<CallMessage> createRequest() {
        try {
            return (IServerCall<CallMessage>) this.requestClass.newInstance();
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String toString() {
        return "CallObject{export=" + this.export + ", requestClass=" + (this.requestClass == null ? "null" : this.requestClass.getName()) + '}';
    }

}

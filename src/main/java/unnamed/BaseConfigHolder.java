/*
 * Abstract base holding a ConfigInfo reference that subclasses share through plain accessors.
 */
package unnamed;

/**
 * <b>Note</b> 基类，持有配置信息
 */

public abstract class BaseConfigHolder {

  public ConfigInfo config;

  public ConfigInfo getConfig() {
    return config;
  }

  public void setConfig(ConfigInfo config) {
    this.config = config;
  }
}

package unnamed;

import java.util.Map;

/**
 * 事件报告器
 */
public abstract class EventReporter2 {
	/**
	 * 优先级值，默认值为-1
	 */
	public int priority = -1;

	/**
	 * 报告器当前状态值
	 */
	public int state;

	/**
	 * 报告事件
	 * 
	 * @param eventName
	 *            事件名称
	 * @param params
	 *            事件参数
	 */
	public abstract void reportEvent(String eventName, Map<String, String> params);

	/**
	 * 获取报告器监听的事件名称
	 * 
	 * @return 事件名称列表
	 */
	public abstract String[] getEventNames();

	/**
	 * 设置优先级值
	 *
	 * @param priority 优先级值
	 */
	public void setPriority(int priority) {
		// No range check. -1 stays the value until this is called.
		this.priority = priority;
	}

	/**
	 * 获取优先级值
	 *
	 * @return 优先级值
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * 设置状态值
	 */
	public void setState(int state) {
		// The state starts at 0, the int default, and any value is accepted.
		this.state = state;
	}

	/**
	 * 获取状态值
	 */
	public int getState() {
		return state;
	}
}

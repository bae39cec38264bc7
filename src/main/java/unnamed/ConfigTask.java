/*
 * An Executable that is constructed from a task name and a TaskCallback.
 */
package unnamed;

public class ConfigTask implements Executable {

    public ConfigTask(String name, TaskCallback callback) {
    }
}

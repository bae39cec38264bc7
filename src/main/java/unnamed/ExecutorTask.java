/*
 * BaseTask subclass that adds no members of its own.
 */
package unnamed;

public class ExecutorTask extends BaseTask {

}

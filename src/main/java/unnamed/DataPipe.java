/*
 * Contract for a pipe with typed input and output whose calls may throw E.
 */
package unnamed;

public interface DataPipe<I, O, E extends Exception> {

    O dequeueOutput() throws E;

    void queueInput(I input) throws E;

    I dequeueInput() throws E;

    void flush();

    void release();
}

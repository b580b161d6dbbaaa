/*
 * Callback that receives a level and the finished message text.
 */
package brs.log;

@FunctionalInterface
public interface LogWriter<T extends Enum<?>> {
    void write(T level, String message);
}

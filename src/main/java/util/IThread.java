package util;

/**
 * Marks the worker threads of the network layer.
 */
public interface IThread {
}

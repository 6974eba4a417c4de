package util;

/**
 * A lock object: threads wait on it and are notified through it.
 */
public class Threading {
}

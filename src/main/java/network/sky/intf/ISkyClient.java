/*
 * An empty interface that SkyClient implements, with no methods of its own.
 */
package network.sky.intf;

public interface ISkyClient {
}

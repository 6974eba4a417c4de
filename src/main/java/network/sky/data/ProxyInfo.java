package network.sky.data;

/**
 * Proxy settings handed to the Sky socket (kinds in ProxyType). Nothing sets or reads any, so it
 * carries no fields.
 */
public class ProxyInfo {
}

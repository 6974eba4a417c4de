package network.sky.data;

/**
 * Proxy settings handed to the Sky socket (kinds in ProxyType). The first commit sets none and
 * reads none, so it carries no fields yet.
 */
public class ProxyInfo {
}

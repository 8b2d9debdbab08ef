package com.jalravo.message;

/**
 * Proxy settings handed to the connector; nothing applies them to the socket.
 */
public class ProxyInfo {
}

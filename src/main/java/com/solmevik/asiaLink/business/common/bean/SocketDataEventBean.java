package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: the socket connection is established, so screens subscribe again.
 */
public class SocketDataEventBean {
}

package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: asks for the socket connection to be checked and restarted.
 */
public class SocketEventBean {
}

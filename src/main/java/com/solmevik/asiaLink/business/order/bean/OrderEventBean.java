/*
 * Event carrying one int type, fixed at construction.
 */
package com.solmevik.asiaLink.business.order.bean;

/**
 * EventBus event: the trade screen's order data should be refreshed; type 0 refreshes all.
 */
public class OrderEventBean {

    private int type;

    public OrderEventBean(int type) {
        this.type = type;
    }
}

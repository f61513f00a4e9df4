/*
 * action is only written here; the shown handlers flip visibility on every event.
 */
package com.solmevik.asiaLink.business.stock.bean;

/**
 * EventBus event from the web page: enter or leave full screen, as action says.
 */
public class FullScreenEvent {

    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}

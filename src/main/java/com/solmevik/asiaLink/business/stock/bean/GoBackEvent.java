/*
 * step is text that the handlers parse as an int, then go back that many pages.
 */
package com.solmevik.asiaLink.business.stock.bean;

/**
 * EventBus event from the web page: go back the given number of steps.
 */
public class GoBackEvent {

    private String step;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}

/*
 * Carries the symbol now shown, set through setSymbol; this class has no getter.
 */
package com.solmevik.asiaLink.business.stock.bean;

/**
 * EventBus event from the web page: the shown symbol changed.
 */
public class ChangeSymbolEvent {

    private String symbol;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}

/*
 * Carries four texts from the page: price, symbol, exchange and side. Both web quote screens read
 * all four and open the copy-order screen with them.
 */
package com.solmevik.asiaLink.business.stock.bean;

/**
 * EventBus event from the web page: copy this price into an order.
 */
public class CopyPriceEvent {

    private String price;
    private String symbol;
    /**
     * Compared with "sell" ignoring case; any other value counts as not a sell.
     */
    private String type;
    private String exchange;

    public String getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public String getExchange() {
        return exchange;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}

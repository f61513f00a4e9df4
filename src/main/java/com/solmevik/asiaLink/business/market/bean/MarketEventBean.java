/*
 * Event holding one market type, fixed at construction and read by subscribers.
 */
package com.solmevik.asiaLink.business.market.bean;

/**
 * EventBus event: market data was loaded; an empty marketType concerns every market.
 */
public class MarketEventBean {

    /**
     * Stored as given; null is not checked.
     */
    private String marketType;

    public MarketEventBean(String marketType) {
        this.marketType = marketType;
    }

    public String getMarketType() {
        return marketType;
    }
}

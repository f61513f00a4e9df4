package com.solmevik.asiaLink.business.market.bean;

/**
 * EventBus event: the market quote pages should reload.
 */
public class MarketQuoteEventBean {
}

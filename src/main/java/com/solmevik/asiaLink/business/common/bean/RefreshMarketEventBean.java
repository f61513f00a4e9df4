package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: asks for the market quotes to be loaded again.
 */
public class RefreshMarketEventBean {
}

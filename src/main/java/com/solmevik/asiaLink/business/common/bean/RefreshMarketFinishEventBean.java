package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: a market refresh has finished.
 */
public class RefreshMarketFinishEventBean {
}

package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: the product search should run again.
 */
public class SearchEventBean {
}

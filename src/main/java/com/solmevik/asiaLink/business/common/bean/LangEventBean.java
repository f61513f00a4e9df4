package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: the display language was changed.
 */
public class LangEventBean {
}

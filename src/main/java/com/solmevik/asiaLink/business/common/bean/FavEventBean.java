/*
 * EventBus payload carrying an int type that is fixed at construction.
 */
package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: the favourites changed; type tells what changed.
 */
public class FavEventBean {

    private int type;

    public FavEventBean(int type) {
        this.type = type;
    }
}

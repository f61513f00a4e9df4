/*
 * EventBus payload whose type is fixed at construction; subscribers read it through getType.
 */
package com.solmevik.asiaLink.business.common.bean;

/**
 * EventBus event: settings changed; type 0 redraws the screens.
 */
public class RefreshEventBean {

    private int type;

    public RefreshEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

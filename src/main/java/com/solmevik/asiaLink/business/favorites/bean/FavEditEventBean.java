/*
 * Carries an edit action type, and for deletes a row position, over EventBus; the one-argument
 * constructor leaves position at 0.
 */
package com.solmevik.asiaLink.business.favorites.bean;

/**
 * EventBus event from the favourites edit lists: type 0 the order changed, 1 save the order,
 * 2 delete the row at position.
 */
public class FavEditEventBean {

    private int type;
    private int position;

    public FavEditEventBean(int type) {
        this.type = type;
    }

    public FavEditEventBean(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}

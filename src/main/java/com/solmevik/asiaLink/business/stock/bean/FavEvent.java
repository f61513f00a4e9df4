/*
 * Holds a symbol and its new favourite state, both written through setters; this class has no
 * getters.
 */
package com.solmevik.asiaLink.business.stock.bean;

/**
 * EventBus event: a product was added to (fav true) or removed from the favourites.
 */
public class FavEvent {

    private boolean fav;
    private String symbol;

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}

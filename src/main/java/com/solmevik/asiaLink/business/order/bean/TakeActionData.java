/*
 * Read-only shape for a page's JSON message. It has no setters, so values come only from parsing,
 * and any key missing from the JSON stays null.
 */
package com.solmevik.asiaLink.business.order.bean;

/**
 * What a web page asks of the app through AndroidJs.TakeAction, parsed from its JSON:
 * {action, step, data: {url, name, symbol, price, type, exchange}}.
 */
public class TakeActionData {

    private String action;
    private String step;
    /**
     * Null when the JSON has no data object, so check getData() before reading its fields.
     */
    private DataBean data;

    public String getAction() {
        return action;
    }

    public String getStep() {
        return step;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String name;
        private String symbol;
        /**
         * Kept as text, as it arrives in the JSON.
         */
        private String price;
        private String type;
        private String exchange;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getExchange() {
            return exchange;
        }
    }
}

/*
 * Write-only holder filled one setter at a time before a request; anything never set stays null.
 * Every field is a String, so prices and quantities travel as the exact text set, with no number
 * conversion.
 */
package com.solmevik.asiaLink.business.order.bean;

/**
 * An order as it is sent to the back end for its fees (doTradeFee) and to place it (doTradeOrder);
 * AppHttpRequest sends each field set as a form field of the same name.
 */
public class OrderTradeBean {

    private String loginCode;
    private String authorization;
    private String orderSide;
    private String symbol;
    /**
     * price, quantity and stopPrice are kept as text, so the characters set are the characters
     * sent, with no floating-point rounding.
     */
    private String price;
    private String quantity;
    private String tif;
    private String orderType;
    private String date;
    private String stopPrice;
    private String langCode;
    private String openClose;
    private String principal;
    private String bcan;
    private String extmkt;
    private String option;
    private String tradingPassword;

    /**
     * None of the setters checks its value; null and empty strings are stored as given.
     */
    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTif(String tif) {
        this.tif = tif;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStopPrice(String stopPrice) {
        this.stopPrice = stopPrice;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setOpenClose(String openClose) {
        this.openClose = openClose;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setBcan(String bcan) {
        this.bcan = bcan;
    }

    public void setExtmkt(String extmkt) {
        this.extmkt = extmkt;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setTradingPassword(String tradingPassword) {
        this.tradingPassword = tradingPassword;
    }
}

package com.brametec.quancai.model.coin;

/**
 * Coin figures from the server: a balance and a collection number, both read-only.
 */
public class CoinData {
    private int balance;
    private int collection;

    public int getBalance() {
        return balance;
    }

    public int getCollection() {
        return collection;
    }
}

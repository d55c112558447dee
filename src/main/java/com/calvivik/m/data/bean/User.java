/*
 * The signed-in user: userId goes out as agentId with analytics, and cardInfo may be null.
 */
package com.calvivik.m.data.bean;

public class User {
    private long userId;
    private CardInfo cardInfo;

    public User(long userId, CardInfo cardInfo) {
        this.userId = userId;
        this.cardInfo = cardInfo;
    }

    public long getUserId() {
        return userId;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}

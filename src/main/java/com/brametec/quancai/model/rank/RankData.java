/*
 * One ranking entry read from the server: avator, nickName and an integer score. RankAdapter shows
 * the nickname and the score.
 */
package com.brametec.quancai.model.rank;

public class RankData {
    private String avator;
    private String nickName;
    private int score;

    public String getAvator() {
        return avator;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }
}

package com.brametec.quancai.ro;

/**
 * Adds (award 1) or takes (award 2) goldBalance coins; awardType 1 is the daily sign-in, 4 a cleared
 * level, 5 a shown answer.
 */
public class CoinBalanceRo {
    private final int goldBalance;
    private final int awardType;
    private final int award;

    public CoinBalanceRo(int goldBalance, int awardType, int award) {
        this.goldBalance = goldBalance;
        this.awardType = awardType;
        this.award = award;
    }
}

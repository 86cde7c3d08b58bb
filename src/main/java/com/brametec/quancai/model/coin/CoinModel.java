/*
 * Server answer whose data part is a single CoinData.
 */
package com.brametec.quancai.model.coin;

import com.calbevik.common.model.PublicData;

public class CoinModel extends PublicData<CoinData> {
}

/*
 * Server answer whose data part is a list of RankData.
 */
package com.brametec.quancai.model.rank;

import com.calbevik.common.model.PublicData;

import java.util.List;

public class RankModel extends PublicData<List<RankData>> {
}

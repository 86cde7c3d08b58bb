/*
 * Server answer whose data part is a list of SolvePuzzleData.
 */
package com.brametec.quancai.model.solvePuzzle;

import com.calbevik.common.model.PublicData;

import java.util.List;

public class SolvePuzzleModel extends PublicData<List<SolvePuzzleData>> {
}

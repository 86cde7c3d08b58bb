/*
 * Server answer whose data part is a single RecordData.
 */
package com.brametec.quancai.model.Record;

import com.calbevik.common.model.PublicData;

public class RecordModel extends PublicData<RecordData> {
}

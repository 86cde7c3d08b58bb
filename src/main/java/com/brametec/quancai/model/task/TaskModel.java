/*
 * Server answer whose data part is a single TaskData.
 */
package com.brametec.quancai.model.task;

import com.calbevik.common.model.PublicData;

public class TaskModel extends PublicData<TaskData> {
}

/*
 * Task status from the server, telling whether today's sign-in is done.
 */
package com.brametec.quancai.model.task;

public class TaskData {
    private boolean todaySign;

    public boolean isTodaySign() {
        return todaySign;
    }
}

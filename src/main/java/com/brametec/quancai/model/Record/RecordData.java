/*
 * Payload of RecordModel that holds a single sort number, read through getSort.
 */
package com.brametec.quancai.model.Record;

public class RecordData {
    private int sort;

    public int getSort() {
        return sort;
    }
}

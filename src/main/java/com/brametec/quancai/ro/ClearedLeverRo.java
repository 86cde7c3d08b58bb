/*
 * Immutable request object holding a type and a sort number, both set only by its constructor.
 */
package com.brametec.quancai.ro;

public class ClearedLeverRo {
    private final int type;
    private final int sort;

    public ClearedLeverRo(int type, int sort) {
        this.type = type;
        this.sort = sort;
    }
}

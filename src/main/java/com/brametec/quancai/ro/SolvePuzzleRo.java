/*
 * Immutable request object that carries a single int type, set by its constructor.
 */
package com.brametec.quancai.ro;

public class SolvePuzzleRo {
    private final int type;

    public SolvePuzzleRo(int type) {
        this.type = type;
    }
}

/*
 * Immutable request object that carries a single id, set by its constructor.
 */
package com.brametec.quancai.ro;

public class CollectionRo {
    private final long id;

    public CollectionRo(long id) {
        this.id = id;
    }
}

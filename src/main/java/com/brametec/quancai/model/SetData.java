/*
 * Immutable pair of a display name and an icon resource id, making up one row for SetAdapter.
 */
package com.brametec.quancai.model;

public class SetData {
    private final String name;
    private final int icon;

    public SetData(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}

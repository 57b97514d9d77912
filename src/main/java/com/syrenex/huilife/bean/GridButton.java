/*
 * Immutable grid cell data made of two resource ids.
 */
package com.syrenex.huilife.bean;

/**
 * 宫格按钮：图标和名称的资源id，名称id同时用来区分按钮
 */
public class GridButton {
    private int iconId;
    private int nameId;

    public GridButton(int iconId, int nameId) {
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }
}

/*
 * Immutable event: the position is fixed at construction and only read afterwards.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * EventBus event with the page position of the home banner pager.
 */
public class BannerPosition {
    private int position;

    public BannerPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

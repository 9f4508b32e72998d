/*
 * Mutable event that the sender fills through setters before posting; unset positions read as 0
 * and the list as null.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * EventBus event from ClassDetailActivity to ClassDirectoryFragment: the chapter list and the
 * chapter/video positions to highlight.
 */
public class ChangeBean {
    private int position1;
    private int position2;
    /**
     * Stores and returns the caller's list reference as given, without copying.
     */
    private List<Chapter> chapters;

    public int getPosition1() {
        return position1;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }

    public int getPosition2() {
        return position2;
    }

    public void setPosition2(int position2) {
        this.position2 = position2;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}

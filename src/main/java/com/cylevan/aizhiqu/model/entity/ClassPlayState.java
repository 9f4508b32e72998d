/*
 * Mutable event of four ints, all 0 until set; no accessor transforms a value, so receivers read
 * exactly what the sender set.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * EventBus event telling the directory fragments which item plays and how to mark it.
 */
public class ClassPlayState {
    /**
     * Nothing here limits changeType or playType to a range; any int passes through.
     */
    private int changeType;
    private int parentPosition;
    private int position;
    private int playType;

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}

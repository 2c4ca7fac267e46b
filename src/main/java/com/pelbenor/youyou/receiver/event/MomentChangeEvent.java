package com.pelbenor.youyou.receiver.event;

/**
 * Moment changed: type and action hold the same value, 1 publish, 2 delete, 3 praise, 4 viewed,
 * 5 comment count. state is the praise or comment change for types 3 and 5.
 */
public class MomentChangeEvent {
    public int type;
    public int action;
    public String nid;
    public int position;
    public int state;

    public MomentChangeEvent(int type) {
        this.type = type;
        this.action = type;
    }

    public MomentChangeEvent(String nid, int type, int position) {
        this(type);
        this.nid = nid;
        this.position = position;
    }

    public MomentChangeEvent(String nid, int type, int position, int state) {
        this(nid, type, position);
        this.state = state;
    }
}

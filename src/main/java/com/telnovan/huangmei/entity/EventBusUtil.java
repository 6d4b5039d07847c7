package com.telnovan.huangmei.entity;

/**
 * Events posted on EventBus.
 */
public class EventBusUtil {

    /**
     * moveType 0 hides the bottom bar, 1 shows it.
     */
    public static class ControlBottomBar {
        public int moveType;

        public ControlBottomBar(int moveType) {
            this.moveType = moveType;
        }
    }

    /**
     * Asks the post list to reload; type is the contentType of the post that changed.
     */
    public static class RefreshSnsListEvent {
        public int type;

        public RefreshSnsListEvent(int type) {
            this.type = type;
        }
    }
}

package com.ixlanex.common.interfaces;

/**
 * Told by a stepper page whether its next and previous actions may be taken now.
 */
public interface OnBottomActionStateChange {
    void onActionStateChangeNext(boolean canGoNext);

    void onActionStateChangePrev(boolean canGoBack);
}

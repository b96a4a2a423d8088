package com.torlevo.five.ui.dayxj;

/** Told by ThreeGroup when a swipe to the neighbouring month starts and when it is over. */
public interface MyScrollInterface {
    /** isLeft: swiped to the left, towards the next month. */
    void scrollStart(boolean isLeft);

    void scrollEnd();
}

/*
 * Callback interface: an implementer receives a SwipeMenu through create and fills it in.
 */
package com.jalmefen.guangxivideo.swipeview;

/**
 * SwipeMenu's create.
 * 
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

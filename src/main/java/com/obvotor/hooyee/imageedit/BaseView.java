/*
 * Declares one setter; each screen picks the listener type T it takes.
 */
package com.obvotor.hooyee.imageedit;

/**
 * A screen's view, which hands its controls' events to the listener that it is given.
 */
public interface BaseView<T> {
    void setListener(T listener);
}

/*
 * Declares start, pause, resume and stop controls for a countdown.
 */
package com.dalnonia.recovery.common.utils;

public interface ICountDown {
    void pause();

    void resume();

    void start();

    void stop();
}

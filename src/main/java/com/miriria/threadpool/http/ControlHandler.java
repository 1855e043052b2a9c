/*
 * Contract for a request callback that can be stopped and asked whether it is stopped or still
 * loading.
 */
package com.miriria.threadpool.http;

public interface ControlHandler {
    void stop();

    boolean isStoped();

    boolean isLoading();
}

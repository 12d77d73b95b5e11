package com.gardaro.basesoccer.api;

/**
 * Answered on the main thread: onSuccess with the reply, or onFailure with the error and the
 * reply's body when there was one (else null).
 */
public interface SoccerCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable t, String content);
}

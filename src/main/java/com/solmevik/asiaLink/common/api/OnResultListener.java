/*
 * Every callback is an empty hook, so an anonymous subclass can override any subset and the others
 * do nothing. The typed and raw onSuccess overloads are separate methods, and each caller fires
 * only the one that matches its call.
 */
package com.solmevik.asiaLink.common.api;

/**
 * Callbacks of one AppHttpRequest call, all on the main thread: onStart before the request, then
 * onSuccess with the parsed reply (typed calls) or the raw reply body (raw calls), or onFailure when
 * the request could not be made; onFinish after either. Listeners override only what they need.
 */
public class OnResultListener<T> {

    public void onStart() {
    }

    public void onSuccess(T vo) {
    }

    public void onSuccess(String response) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}

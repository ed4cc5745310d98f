/*
 * Three entry points to the same ErrorHandler check, which returns true, after showing a toast,
 * only for server refusals.
 */
package com.youku.planet.postpublish.publish.net.error;

import com.youku.planet.postpublish.publish.data.error.ErrorHandler;

/**
 * Tells a failure worth retrying (the network) from a refusal, which it shows and handles.
 */
public class RetryErrorChecker {

    public boolean handleError(Throwable throwable) {
        // A new handler is made on each call; false means the failure was not a refusal and is
        // left to the caller, for example to retry.
        return new ErrorHandler().handle(throwable);
    }

    public boolean handle(Throwable throwable) {
        return handleError(throwable);
    }

    public boolean check(Throwable throwable) {
        return handleError(throwable);
    }
}

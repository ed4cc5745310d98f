/*
 * A checked exception for a failed upload that carries either a message or the underlying cause.
 */
package com.youku.planet.postpublish.publish.post.data.error;

/**
 * An upload the upload service could not finish.
 */
public class UploadFailedException extends Exception {
    public UploadFailedException(String message) {
        super(message);
    }

    public UploadFailedException(Throwable cause) {
        super(cause);
    }
}

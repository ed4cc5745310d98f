// Stand-in for the API gateway client's error type (com.ali.music.api.core.net): a refusal or
// failure answered by the server, with its code and message.
package com.ali.music.api.core.net;

public class MtopError extends Exception {
    private final String mMtopCode;
    private final String mMtopMessage;

    public MtopError(String code, String message) {
        super(code + ": " + message);
        mMtopCode = code;
        mMtopMessage = message;
    }

    public String getMtopCode() {
        return mMtopCode;
    }

    public String getMtopMessage() {
        return mMtopMessage;
    }
}

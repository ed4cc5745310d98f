// Stand-in for the upload service's result (com.youku.planet.upload.aidl): the uploaded file's
// id and URL.
package com.youku.planet.upload.aidl;

public class UploadResult {
    private final String mId;
    private final String mUploadUrl;

    public UploadResult(String id, String uploadUrl) {
        mId = id;
        mUploadUrl = uploadUrl;
    }

    public String getId() {
        return mId;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }
}

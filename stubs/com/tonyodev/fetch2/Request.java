/* Stand-in for Fetch2's Request: what to download (url), where to (file), under which id and group. */
package com.tonyodev.fetch2;

public class Request {

    final int mId;
    final String mUrl;
    final String mFile;
    int mGroupId;

    public Request(int id, String url, String file) {
        mId = id;
        mUrl = url;
        mFile = file;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    /** Every download here may use any network, so the type is not kept. */
    public void setNetworkType(NetworkType networkType) {
    }
}

// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.qcloud.core.auth;

/** The local folder needs no keys, so none are kept. */
public class ShortTimeCredentialProvider implements QCloudCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}

// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.transfer;

public enum TransferState {
    /**
     * Only four states here; the SDK also has paused, canceled and others.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}

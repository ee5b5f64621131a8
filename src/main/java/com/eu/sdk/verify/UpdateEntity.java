/*
 * Holds an update check result: version name and notes, whether an update is needed or forced, the
 * download address and the package size. The empty constructor leaves both flags false and every
 * string null.
 */
package com.eu.sdk.verify;

/**
 * An update check answer; an empty one means no update.
 */
public class UpdateEntity {
    private String versionName;
    private String versionExplain;
    private boolean needUpdate;
    private boolean forceUpdate;
    private String downloadAddress;
    private String packSize;

    public UpdateEntity() {
    }

    public UpdateEntity(String versionName, String versionExplain, boolean needUpdate,
                        boolean forceUpdate, String downloadAddress, String packSize) {
        this.versionName = versionName;
        this.versionExplain = versionExplain;
        this.needUpdate = needUpdate;
        this.forceUpdate = forceUpdate;
        this.downloadAddress = downloadAddress;
        this.packSize = packSize;
    }
}

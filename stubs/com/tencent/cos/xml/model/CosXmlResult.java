// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.model;

public class CosXmlResult {

    private final String path;

    public CosXmlResult(String path) {
        this.path = path;
    }

    /** The object ("<bucket>/<cosPath>") or the local file the request worked on. */
    public String printResult() {
        return path;
    }
}

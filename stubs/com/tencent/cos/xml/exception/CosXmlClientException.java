// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}

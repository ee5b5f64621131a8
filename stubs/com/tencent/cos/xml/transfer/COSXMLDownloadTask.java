// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

public class COSXMLDownloadTask extends COSXMLTask {

    COSXMLDownloadTask(CosXmlRequest request, File objectFile, File localFile) {
        super(request, objectFile, localFile);
    }

    @Override
    Exception missing(File src) {
        return new CosXmlServiceException("NoSuchKey: " + request.bucket + "/" + request.cosPath);
    }

    @Override
    CosXmlResult result(File dest) {
        return new COSXMLDownloadTaskResult(dest.getPath());
    }

    public static class COSXMLDownloadTaskResult extends CosXmlResult {
        COSXMLDownloadTaskResult(String path) {
            super(path);
        }
    }
}

// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

public class COSXMLUploadTask extends COSXMLTask {

    COSXMLUploadTask(CosXmlRequest request, File srcFile, File objectFile) {
        super(request, srcFile, objectFile);
    }

    @Override
    Exception missing(File src) {
        return new CosXmlClientException("upload file does not exist: " + src);
    }

    @Override
    CosXmlResult result(File dest) {
        return new COSXMLUploadTaskResult(request.bucket + "/" + request.cosPath);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        COSXMLUploadTaskResult(String path) {
            super(path);
        }
    }
}

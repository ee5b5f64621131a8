// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;

public class TransferManager {

    private final CosXmlService cosXmlService;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    /**
     * uploadId is ignored here, while the SDK uses it to resume a multipart upload.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(new CosXmlRequest(bucket, cosPath), new File(srcPath),
                cosXmlService.objectFile(bucket, cosPath));
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String localDir, String localFileName) {
        return new COSXMLDownloadTask(new CosXmlRequest(bucket, cosPath), cosXmlService.objectFile(bucket, cosPath),
                new File(localDir, localFileName));
    }
}

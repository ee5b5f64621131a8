// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.model.object.DeleteObjectResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlService {

    private final File root;

    /**
     * Ignores the config and credential provider, which the SDK uses for region and request
     * signing; only the context's files dir is kept.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos");
    }

    /** The local file that holds the object. */
    public File objectFile(String bucket, String cosPath) {
        return new File(new File(root, bucket), cosPath);
    }

    public void deleteObjectAsync(final DeleteObjectRequest request, final CosXmlResultListener listener) {
        new Thread(() -> {
            File file = objectFile(request.bucket, request.cosPath);
            if (file.delete()) {
                listener.onSuccess(request, new DeleteObjectResult(request.bucket + "/" + request.cosPath));
            } else {
                listener.onFail(request, null, new CosXmlServiceException("NoSuchKey: " + request.bucket + "/" + request.cosPath));
            }
        }).start();
    }
}

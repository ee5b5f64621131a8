// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies src to dest on its own thread, reporting progress, state and result. */
public abstract class COSXMLTask {

    final CosXmlRequest request;
    private final File src;
    private final File dest;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLTask(CosXmlRequest request, File src, File dest) {
        this.request = request;
        this.src = src;
        this.dest = dest;
        // the caller sets the listeners after it gets the task: start once its turn on the main looper is over
        new Handler(Looper.getMainLooper()).post(() -> {
            setState(TransferState.WAITING);
            new Thread(this::run).start();
        });
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    /** The failure when the source does not exist. */
    abstract Exception missing(File src);

    abstract CosXmlResult result(File dest);

    /**
     * Once started it runs to the end: unlike the SDK's transfer tasks, this one has no pause,
     * resume or cancel.
     */
    private void run() {
        setState(TransferState.IN_PROGRESS);
        if (!src.isFile()) {
            fail(missing(src));
            return;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            long target = src.length();
            long complete = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                complete += n;
                if (progressListener != null) {
                    progressListener.onProgress(complete, target);
                }
            }
        } catch (IOException e) {
            fail(new CosXmlClientException(e.toString()));
            return;
        }
        setState(TransferState.COMPLETED);
        if (resultListener != null) {
            resultListener.onSuccess(request, result(dest));
        }
    }

    private void fail(Exception e) {
        setState(TransferState.FAILED);
        if (resultListener != null) {
            resultListener.onFail(request, e instanceof CosXmlClientException ? (CosXmlClientException) e : null,
                    e instanceof CosXmlServiceException ? (CosXmlServiceException) e : null);
        }
    }

    private void setState(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}

/*
 * Connects a Unity game to Tencent Cloud object storage. Unity first calls InitCosXml with a
 * region and credentials, which builds the storage service and a transfer manager and keeps them
 * in two fields. Unity then calls Upload, Download or DeleteObject with a bucket and an object
 * path. Each transfer runs asynchronously, and its listeners log progress and state changes.
 * Upload and download outcomes go back to the "(sdk_callback)" object through UnitySendMessage,
 * with an empty string meaning failure.
 */
package com.gartatec.headimg;

import android.os.Bundle;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.model.object.DeleteObjectResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Runs the Unity player unchanged and adds storage operations beside it, each taking only strings.
 */
public class MainActivity extends UnityPlayerActivity {


    /**
     * Null until InitCosXml runs; DeleteObject uses it directly, so InitCosXml has to be called
     * before DeleteObject.
     */
    CosXmlService cosXmlService;
    /**
     * Built from cosXmlService in InitCosXml; Upload and Download return without doing anything
     * while it is still null.
     */
    TransferManager transferManager;
    /**
     * Each call replaces both fields, so later transfers and deletes use the region and
     * credentials from the most recent call.
     */
    public void InitCosXml(String region, String secretId, String secretKey, String appid){
        Log.d("Unity region", region);
        Log.d("Unity secretId", secretId);
        Log.d("Unity appid", appid);

        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .isHttps(true) // 使用 https 请求
                .setDebuggable(true)
                .builder();

        //注意 这里直接在手机中使用密钥是不安全的
        QCloudCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId,
                secretKey, 600);

        // The application context is taken from the activity Unity currently reports.
        cosXmlService = new CosXmlService(UnityPlayer.currentActivity.getApplicationContext(), serviceConfig, credentialProvider);

        // Default transfer settings; every upload and download started here shares this one
        // manager.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * If InitCosXml has not run, this returns before any task exists, so Unity never receives a
     * HeadImageUploadCallback for that call.
     */
    public void Upload(String bucket, String cosPath, String srcPath){
        Log.d("Unity Upload ", bucket);
        if(transferManager == null){
            return;
        }
        Log.d("Unity Upload 1 ", bucket);
        // Starts sending the local file at srcPath to cosPath in bucket; the listeners below are
        // attached to the returned task.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The 1.0F factor forces floating-point division, so complete 512 of target 2048
                // gives 0.25 * 100 = 25, logged as "progress = 25%"; the doubled percent sign
                // prints one literal percent character.
                Log.d("Unity head", String.format("progress = %d%%", (int)(1.0F * complete / target * 100.0F)));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast relies on an upload task reporting a COSXMLUploadTaskResult; its
                // printed text is both logged and passed to Unity.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                Log.d("Unity head", "Success: "+ uploadResult.printResult());
                UnityPlayer.UnitySendMessage("(sdk_callback)", "HeadImageUploadCallback", uploadResult.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception when there is one, otherwise the message of the
                // service exception.
                Log.d("Unity head", "Failed: "+(clientException == null ? serviceException.getMessage() : clientException.toString()));
                // Uses the same Unity method as the success path, with an empty string standing
                // for failure.
                UnityPlayer.UnitySendMessage("(sdk_callback)", "HeadImageUploadCallback", "");
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Log.d("Unity head", "Task state: " + state.name());

            }
        });
    }

    /**
     * Returns silently in the same way as Upload when the manager is missing; the file is written
     * to localDir under localFileName.
     */
    public void Download(String bucket, String cosPath, String localDir, String localFileName){
        if(transferManager == null){
            return;
        }
        COSXMLDownloadTask cosxmlTask = transferManager.download(UnityPlayer.currentActivity.getApplicationContext(), bucket,
                cosPath, localDir, localFileName);
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Uses the same percentage arithmetic as the upload progress log, with a "Down"
                // prefix.
                Log.d("Unity head", String.format("Down progress = %d%%", (int)(1.0F * complete / target * 100.0F)));
            }
        });
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLDownloadTask.COSXMLDownloadTaskResult cosxmlDownResult = (COSXMLDownloadTask.COSXMLDownloadTaskResult) result;
                Log.d("Unity head", "Down Success: "+ cosxmlDownResult.printResult());
                // Unity receives the local file name here, not the result text that the upload
                // callback sends.
                UnityPlayer.UnitySendMessage("(sdk_callback)", "HeadImageDownloadCallback", localFileName);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Log.d("Unity head", "Down Failed: "+(clientException == null ? serviceException.getMessage() : clientException.toString()));

                UnityPlayer.UnitySendMessage("(sdk_callback)", "HeadImageDownloadCallback", "");

            }
        });

        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Log.d("Unity head", "Down Task state: " + state.name());
            }
        });
    }

    /**
     * Reports only to the log; unlike Upload and Download, it sends nothing back to Unity on
     * success or on failure.
     */
    public void DeleteObject(String bucket, String cosPath){

        DeleteObjectRequest request = new DeleteObjectRequest(bucket,cosPath);

        cosXmlService.deleteObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                DeleteObjectResult deleteObjectResult = (DeleteObjectResult) result;
                Log.d("Unity head", "Delete Success: "+ deleteObjectResult.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Log.d("Unity head", "Delete Failed: "+(clientException == null ? serviceException.getMessage() : clientException.toString()));

            }
        });

    }

    /**
     * Only delegates to the Unity player activity; storage is not set up here but later, when
     * InitCosXml is called.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }
}

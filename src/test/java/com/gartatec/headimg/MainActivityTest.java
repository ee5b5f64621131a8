/*
 * Checks the head-image tool's upload, download and delete against its storage service, each
 * reported back to Unity as a message read through Host.unity after Host.settle. Setup configures
 * the tool with InitCosXml and writes head.png in the cache dir. The upload message ends with the
 * first two arguments joined by "/", the download message ends with the local file name, and a
 * failure leaves that end empty.
 */
package com.gartatec.headimg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gartatec.f1.Host;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;
    private MainActivity tool;
    private File head;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Unity makes the tool with its constructor, beside its own activity
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        tool = new MainActivity();
        tool.InitCosXml("ap-guangzhou", "secretId", "secretKey", "1250000000");
        head = new File(activity.getCacheDir(), "head.png");
        byte[] bytes = new byte[20000];
        // A fixed seed gives the same 20000 bytes on every run; the content is arbitrary, so the
        // round trip has to carry the file as plain bytes.
        new Random(7).nextBytes(bytes);
        Files.write(head.toPath(), bytes);
    }

    @Test
    public void uploadThenDownloadGivesTheSameBytes() throws Exception {
        tool.Upload("heads", "user/7.png", head.getPath());
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageUploadCallback heads/user/7.png"), Host.unity());

        File dir = new File(activity.getFilesDir(), "down");
        // files/down is not created by the test, so Download is expected to make the folder before
        // writing 7.png into it.
        tool.Download("heads", "user/7.png", dir.getPath(), "7.png");
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageDownloadCallback 7.png"), Host.unity());
        assertArrayEquals(Files.readAllBytes(head.toPath()), Files.readAllBytes(new File(dir, "7.png").toPath()));
    }

    @Test
    public void missingFileAndDeletedObjectSendEmptyResults() throws Exception {
        // none.png is never written, so this upload has nothing to send and its message has
        // nothing after the callback name and space.
        tool.Upload("heads", "user/8.png", new File(activity.getCacheDir(), "none.png").getPath());
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageUploadCallback "), Host.unity());

        tool.Upload("heads", "user/8.png", head.getPath());
        Host.settle();
        // The second upload's message is read here and discarded so that the final check sees only
        // the download's message.
        Host.unity();
        tool.DeleteObject("heads", "user/8.png");
        Host.settle();
        // The object was deleted, so the download has nothing to fetch and reports an empty name.
        tool.Download("heads", "user/8.png", activity.getCacheDir().getPath(), "8.png");
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageDownloadCallback "), Host.unity());
    }
}

package com.gartatec.headimg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gartatec.f1.Host;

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

    private MainActivity activity;
    private File head;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.InitCosXml("ap-guangzhou", "secretId", "secretKey", "1250000000");
        head = new File(activity.getCacheDir(), "head.png");
        byte[] bytes = new byte[20000];
        new Random(7).nextBytes(bytes);
        Files.write(head.toPath(), bytes);
    }

    @Test
    public void uploadThenDownloadGivesTheSameBytes() throws Exception {
        activity.Upload("heads", "user/7.png", head.getPath());
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageUploadCallback heads/user/7.png"), Host.unity());

        File dir = new File(activity.getFilesDir(), "down");
        activity.Download("heads", "user/7.png", dir.getPath(), "7.png");
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageDownloadCallback 7.png"), Host.unity());
        assertArrayEquals(Files.readAllBytes(head.toPath()), Files.readAllBytes(new File(dir, "7.png").toPath()));
    }

    @Test
    public void missingFileAndDeletedObjectSendEmptyResults() throws Exception {
        activity.Upload("heads", "user/8.png", new File(activity.getCacheDir(), "none.png").getPath());
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageUploadCallback "), Host.unity());

        activity.Upload("heads", "user/8.png", head.getPath());
        Host.settle();
        Host.unity();
        activity.DeleteObject("heads", "user/8.png");
        Host.settle();
        activity.Download("heads", "user/8.png", activity.getCacheDir().getPath(), "8.png");
        Host.settle();
        assertEquals(Arrays.asList("(sdk_callback) HeadImageDownloadCallback "), Host.unity());
    }
}

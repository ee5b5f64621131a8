/*
 * Checks the F1 tool that serves game data from the app's OBB archive, plus its clipboard and CPU
 * temperature getters, under Robolectric. Each test starts Host, builds a UnityPlayerActivity,
 * then constructs the tool and requires Init to return true. The OBB tests write the archive to
 * the path getObbFilePath gives for that activity and extract into files/game, passing the parent
 * of the expected DataAndroid folder. Together they pin down when unZipObb writes: it does nothing
 * more once an earlier run has succeeded, but it tries again after runs on an incomplete archive.
 */
package com.gartatec.f1.f1plugintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.gartatec.f1.Host;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class F1PluginToolTest {
    private Activity activity;
    private F1PluginTool tool;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Unity makes the tool with its constructor, beside its own activity
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        tool = new F1PluginTool();
        // A false result fails setup, so no test runs against a tool whose Init did not succeed.
        assertTrue(tool.Init());
    }

    @Test
    public void obbEntriesAreFoundAndOnlyGameDataIsExtracted() throws Exception {
        // FileExist takes the path without the archive's assets/ prefix; before the archive is
        // written nothing is found.
        assertFalse(tool.FileExist("DataAndroid/config_dat/a.dat"));
        File obb = new File(tool.getObbFilePath(activity));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // Each entry's bytes are its own name, so reading an extracted file back shows which
            // entry landed at that path. The list mixes the four game folders under
            // assets/DataAndroid, a sibling folder (other), a file outside DataAndroid, and an
            // entry whose .. parts climb out of the target.
            for (String name : new String[] {"assets/DataAndroid/config_dat/a.dat",
                    "assets/DataAndroid/jit/j.so", "assets/DataAndroid/jit64/j.so",
                    "assets/DataAndroid/jit/../../../../evil.bin", "assets/DataAndroid/DataAndroid/d.bin",
                    "assets/DataAndroid/other/o.bin", "assets/x.bin"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes("UTF-8"));
            }
        }
        assertTrue(tool.FileExist("DataAndroid/config_dat/a.dat"));
        assertFalse(tool.FileExist("DataAndroid/config_dat/b.dat"));

        // out is files/game/DataAndroid; unZipObb gets its parent, files/game, and is expected to
        // recreate DataAndroid below it.
        File out = new File(activity.getFilesDir(), "game/DataAndroid");
        tool.unZipObb(out.getParent());
        // Exactly four folders are expected: other/o.bin and assets/x.bin are left out, and the
        // nested DataAndroid/d.bin keeps its extra DataAndroid level.
        assertEquals(new HashSet<>(Arrays.asList("config_dat", "jit", "jit64", "DataAndroid")),
                new HashSet<>(Arrays.asList(out.list())));
        // The four kept entries are read back byte for byte. The .. entry, traced from out/jit up
        // four levels (to out, game, filesDir, then filesDir's parent), would land outside out.
        for (String name : new String[] {"config_dat/a.dat", "jit/j.so", "jit64/j.so", "DataAndroid/d.bin"}) {
            assertEquals("assets/DataAndroid/" + name, new String(Files.readAllBytes(new File(out, name).toPath()), "UTF-8"));
        }
        // The ".." entry points outside the output folder: it is skipped and later entries still extracted.
        assertFalse(new File(out, "jit/../../../../evil.bin").getCanonicalFile().exists());

        // A listable config_dat counts as extracted: nothing is written again.
        new File(out, "jit/j.so").delete();
        // jit/j.so was deleted just before, so its absence afterwards shows this second call wrote
        // nothing, although the OBB still holds the entry.
        tool.unZipObb(out.getParent());
        assertFalse(new File(out, "jit/j.so").exists());
    }

    @Test
    public void unfinishedObbIsExtractedOnceComplete() throws Exception {
        // The archive is built in memory first so the test can write either a cut copy or the
        // whole archive to the OBB path.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/DataAndroid/config_dat/a.dat"));
            zip.write(new byte[4096]);
        }
        File obb = new File(tool.getObbFilePath(activity));
        File out = new File(activity.getFilesDir(), "game/DataAndroid");
        // while the OBB is still downloading, each try fails
        Files.write(obb.toPath(), Arrays.copyOf(bytes.toByteArray(), 100));
        // The first 100 bytes cannot hold the whole archive: the local header (30 + 35 bytes) and
        // the central directory entry (46 + 35 bytes) each carry the 35-character name, so the
        // closing records are cut off. Two tries in a row check that one failure does not block
        // the next.
        tool.unZipObb(out.getParent());
        tool.unZipObb(out.getParent());
        Files.write(obb.toPath(), bytes.toByteArray());
        // With the full archive in place, this third call must extract the entry at its full 4096
        // bytes.
        tool.unZipObb(out.getParent());
        assertEquals(4096, new File(out, "config_dat/a.dat").length());
        obb.delete();
    }

    @Test
    public void clipboardRoundTrip() {
        tool.SetBoardText("code 42");
        assertEquals("code 42", tool.GetBoardText());
        // a link-only clip has no text
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri(null, Uri.parse("https://example.com/")));
        // An empty string, not null, is expected when the clip holds only a URI.
        assertEquals("", tool.GetBoardText());
    }

    /**
     * The pattern takes "Unknow" as spelled or a plain decimal such as 45 or 45.5; a negative
     * reading or a unit suffix would fail it.
     */
    @Test
    public void cpuTemperatureIsDegreesOrUnknow() {
        // Read from the host's /sys/class/thermal zones: "Unknow" when none gives a value.
        assertTrue(tool.GetCpuTemp().matches("Unknow|\\d+(\\.\\d+)?"));
    }
}

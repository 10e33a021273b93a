package com.velvemex.lib.util;

import android.net.Uri;
import android.text.TextUtils;

import app.context.AppHolder;
import app.network.ApiConfig;
import app.network.api.FileDownloadApi;
import app.storage.PrefsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Observable;

/**
 * The game package: a zip of the H5 game, downloaded and unpacked so that Play opens it locally.
 */
public class GameUtils {

    public static final String TAG = "GameUtils";

    public static File getGameDir() {
        return new File(AppHolder.getAppContext().getFilesDir(), "game");
    }

    /**
     * A package's version is its zip's file name, e.g. V3 for .../V3.zip.
     */
    public static String getZipVersion(String zipUrl) {
        // The path's last segment, so a query is ignored; a url without a path gives "".
        String name = Uri.parse(zipUrl).getLastPathSegment();
        return name == null ? "" : name.replaceFirst("\\.zip$", "");
    }

    /**
     * A package is downloaded when its version is not the one unpacked last.
     */
    public static boolean isNeedDownload(String zipUrl) {
        // Null or empty urls never need a download.
        return !TextUtils.isEmpty(zipUrl)
                && !getZipVersion(zipUrl).equals(PrefsUtil.getString("cur_zip_version", ""));
    }

    /**
     * Downloads the zip, checks its md5 and unpacks it into the game folder; emits false when the
     * md5 does not match.
     */
    public static Observable<Boolean> downloadGame(String zipUrl, String md5) {
        return ApiConfig.getInstance()
                .create(FileDownloadApi.class)
                .downloadFile(zipUrl)
                .map(body -> {
                    // One fixed cache file, so parallel downloads would write the same file.
                    File zipFile = new File(AppHolder.getAppContext().getCacheDir(), "game.zip");
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // The digest is updated as bytes stream to the file, so the zip is read only
                    // once.
                    try (InputStream in = new DigestInputStream(body.byteStream(), digest);
                         OutputStream out = new FileOutputStream(zipFile)) {
                        copy(in, out);
                    }
                    // %032x keeps leading zeros that BigInteger drops, e.g. a digest starting with
                    // 0x0a gives "0a..."; equalsIgnoreCase accepts either case from the server.
                    String fileMd5 = String.format("%032x", new BigInteger(1, digest.digest()));
                    boolean valid = fileMd5.equalsIgnoreCase(md5);
                    if (valid) {
                        // The version is saved only after unpacking succeeds, so a mismatch or
                        // failed unzip leaves isNeedDownload true.
                        unzip(zipFile, getGameDir());
                        PrefsUtil.putString("cur_zip_version", getZipVersion(zipUrl));
                    }
                    // The zip is removed after a match and after a mismatch; an exception from
                    // unzip skips this.
                    zipFile.delete();
                    return valid;
                });
    }

    public static void unzip(File zipFile, File dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            // Entry names are resolved under dir; files already there that the zip also holds are
            // overwritten.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Entries may come without their directory entries, so parents are created for
                    // each file.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Reads only to the end of the current entry; the stream stays open for
                        // the next one.
                        copy(zip, out);
                    }
                }
            }
        }
    }

    /**
     * Uses an 8 KB buffer and leaves both streams open for the caller to close.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Prepares the game folder while the splash shows; emits whether an unpacked game is ready.
     */
    public static Observable<Boolean> preload() {
        return Observable.fromCallable(() -> {
            File gameDir = getGameDir();
            // Created here so later unpacking and loading find the folder.
            gameDir.mkdirs();
            // Ready means index.html exists; an empty or partly filled folder counts as not ready.
            return new File(gameDir, "index.html").isFile();
        });
    }
}

/*
 * Fetches the animation config file and offers a helper that reads a stream into text.
 * downloadConfig picks the debug or release host from VersionConfig.isDebugVersion and saves the
 * response as config.json under .downanimview on external storage. ConfigDownloadListener parses
 * that file once the download finishes.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.os.Environment;

import com.talrera.lib.http.TalreraHttp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.dalrira.VersionConfig;

public class AnimConfigLoader {
    public static String readStream(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                inputStream));
        String line;
        StringBuffer buffer = new StringBuffer();
        while ((line = in.readLine()) != null) {
            // Each line gets a trailing newline, so a stream with lines "a" and "b" comes back as
            // "a\nb\n", and an empty stream yields an empty string.
            buffer.append(line + "\n");
        }
        return buffer.toString();
    }

    public static void downloadConfig() {
        String host = VersionConfig.isDebugVersion ?
                "https://dev.app.example" : "https://www.app.example";
        String path = "/client/car/index";
        String url = host + path;
        TalreraHttp.createHttp().download(url,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                        ".downanimview",
                "config.json", false, true, new ConfigDownloadListener());
    }
}

package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji packages on the device. A package lives in external storage under
 * ".faces/&lt;title&gt;": its faces in "up/", their small covers (same file names) in "cover/"
 * (the paths GifFaceAdapter and the chat list read).
 */
public class EmotionManager {

    private static EmotionManager instance;

    private EmotionManager() {
    }

    public static synchronized EmotionManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    static File facesDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces");
    }

    /** Every package found, keyed by title, in the order of the title names. */
    public Map<String, EmojiGroup> getAllEmtionPackage() {
        Map<String, EmojiGroup> packages = new LinkedHashMap<String, EmojiGroup>();
        File[] dirs = facesDir().listFiles();
        if (dirs == null) {
            return packages;
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File up = new File(dir, "up");
            if (!dir.isDirectory() || !up.isDirectory()) {
                continue;
            }
            File[] files = up.listFiles();
            List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    ChatEmoji emoji = new ChatEmoji();
                    emoji.setName(file.getName());
                    if (new File(new File(dir, "cover"), file.getName()).exists()) {
                        emoji.setCover(file.getName());
                    }
                    emojis.add(emoji);
                }
            }
            EmojiGroup group = new EmojiGroup();
            group.setId(dir.getName());
            group.setTitle(dir.getName());
            group.setEmojis(emojis);
            packages.put(dir.getName(), group);
        }
        return packages;
    }
}

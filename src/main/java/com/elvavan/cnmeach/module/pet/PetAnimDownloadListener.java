/*
 * Turns a downloaded pet animation archive into a looping frame animation on the fragment's pet
 * image. When the download finishes, onFinish unzips the archive into a per-animation folder under
 * external storage and loads each extracted file in name order as a 200 ms frame. It then starts
 * the loop, shows the feeding message for the pet's eat type in the speech bubble, and schedules
 * ClearBubbleRunnable to clear it. The listener writes to the fragment's views directly, so it
 * relies on the fragment having created them; the other download callbacks do nothing.
 */
package com.elvavan.cnmeach.module.pet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.dalrira.AniConfEvent;
import net.calnovan.AniConfParser;

class PetAnimDownloadListener implements TalreraDownloadListener {

    final PetShowFragment fragment;
    /**
     * The ShowPetBean that started the download; its username is checked again when the download
     * finishes.
     */
    final ShowPetBean bean;
    /**
     * Eat state parsed by the fragment; it chose the animation and is reused to look up the bubble
     * message.
     */
    final int eatType;
    /**
     * Its fileid names the downloaded archive and, without the ".zip" suffix, the extraction
     * folder.
     */
    final AniConfEvent.Aniconf.PetAnis.PetAni petAni;

    PetAnimDownloadListener(final PetShowFragment fragment, final ShowPetBean bean, final int eatType, final AniConfEvent.Aniconf.PetAnis.PetAni petAni) {
        this.fragment = fragment;
        this.bean = bean;
        this.eatType = eatType;
        this.petAni = petAni;
    }

    @Override
    public void onStart(boolean reload, long completeSize, TalreraHeaders headers, long totalSize) {

    }

    @Override
    public void onProgress(int precent, long speed) {

    }

    @Override
    public void onFinish(String path) {
        try {
            // Drops the result unless the bean belongs to the user this fragment shows.
            if (!bean.showpet.username.equals(fragment.userName)) {
                return;
            }

                // An extraction failure is only printed; frames are then built from whatever the
                // folder already holds, which may include files from an earlier extraction.
                try {
                    new File(getAnimDir()).mkdirs();
                    unzip(path, getAnimDir());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File[] files = new File(getAnimDir()).listFiles();
                // Sorting by path gives frame order by file name, e.g. 01.png before 02.png; plain
                // string order also puts 10.png before 2.png.
                Arrays.sort(files);
                AnimationDrawable drawable = new AnimationDrawable();
                // Not one-shot, so the frames loop until the drawable is stopped or replaced.
                drawable.setOneShot(false);
                for (File f : files) {
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    final BitmapDrawable drawable1 = new BitmapDrawable(fragment.getResources(), bitmap);
                    // Each file becomes a 200 ms frame in file name order, so 10 files give a 2 s
                    // loop.
                    drawable.addFrame(drawable1, 200);
                }
                fragment.ivPet.setBackgroundDrawable(drawable);
                // The background is read back from the view and started, since an
                // AnimationDrawable does not play its frames until start is called.
                final AnimationDrawable d = (AnimationDrawable) fragment.ivPet.getBackground();
                d.start();
                // eatType becomes a string key for the message lookup; with no matching message no
                // bubble is shown.
                AniConfEvent.Aniconf.PetMsgs.PetMsg msgByEat = AniConfParser.aniConfEvent.aniconf.pet_msgs.getMsgByEat(eatType + "");
                if (msgByEat != null) {
                    Logger.e("msgByEat:" + msgByEat.toString());
                    fragment.tvPaopao.setText(msgByEat.msg);
                    fragment.tvPaopao.setVisibility(View.VISIBLE);
                    // After 5000 ms ClearBubbleRunnable empties and hides the bubble; posting on
                    // the bubble view runs it on the UI thread.
                    fragment.tvPaopao.postDelayed(new ClearBubbleRunnable(PetAnimDownloadListener.this), 5000);
                }
        } catch (Exception e) {
            // Any failure while building frames or looking up the message is printed here instead
            // of reaching the download library.
            e.printStackTrace();
        }

    }

    @NonNull
    private String getAnimDir() {
        // The folder is the fileid cut before its first ".zip", or the whole fileid when there is
        // none: "cat3.zip" gives ".../.pet_anim/cat3", and "cat3" stays "cat3".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pet_anim/" + (petAni.fileid.indexOf(".zip") != -1 ? petAni.fileid.substring(0, petAni.fileid.indexOf(".zip")) : petAni.fileid);
    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onCancel() {

    }

    public void unzip(String zipPath, String targetPath) throws IOException {
        int BUFFER = 1024;
        File file;
        ZipEntry entry;
        // Entries resolving outside the target directory are skipped
        String targetDir = new File(targetPath).getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
        while ((entry = zis.getNextEntry()) != null) {
            int count;
            byte data[] = new byte[BUFFER];
            String entryName = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end with "/", which is cut off before the folder is
                // created, so "frames/" becomes "frames".
                String name = entryName.substring(0, entryName.length() - 1);
                file = new File(targetPath + File.separator + name);
                if (!file.getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }
                file.mkdirs();
            } else {
                file = new File(targetPath + File.separator + entryName);
                if (!file.getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                // Bytes are copied in 1024-byte chunks; read returns -1 at the end of the current
                // entry, not of the whole archive.
                while ((count = zis.read(data)) != -1) {
                    fos.write(data, 0, count);
                    fos.flush();
                }
                } finally {
                    // Each output file is closed even if a write fails; the archive stream is
                    // closed in the outer finally.
                    fos.close();
                }
            }
        }
        } finally {
        zis.close();
        }
    }

}

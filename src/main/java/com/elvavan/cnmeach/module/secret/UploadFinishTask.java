/*
 * Runnable that starts the upload by calling uploadImage on the activity of the ImageResizeTask
 * that created it, passing the resized file's path.
 */
package com.elvavan.cnmeach.module.secret;

import java.io.File;

class UploadFinishTask implements Runnable {
    final ImageResizeTask binding;
    final File file;

    UploadFinishTask(ImageResizeTask binding,
                     File file) {
        this.binding = binding;
        this.file = file;
    }

    @Override
    public void run() {
        binding.activity.uploadImage(file.getPath());
    }
}

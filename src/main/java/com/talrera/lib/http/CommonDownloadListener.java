package com.talrera.lib.http;

/**
 * 只关心结束和出错的下载回调：onStart、onProgress、onCancel 留空。
 */
public abstract class CommonDownloadListener implements TalreraDownloadListener {

    @Override
    public abstract void onDownloadError(Exception e);

    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders headers, long allCount) {
    }

    @Override
    public void onProgress(int progress, long fileCount) {
    }

    @Override
    public abstract void onFinish(String filePath);

    @Override
    public void onCancel() {
    }
}

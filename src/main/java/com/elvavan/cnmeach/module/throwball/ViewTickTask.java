package com.elvavan.cnmeach.module.throwball;

/**
 * PeriodicViewTask 的一拍：把视图挪一步，碰到边界就掉头，像在框里来回弹。
 */
class ViewTickTask implements Runnable {
    final PeriodicViewTask task;

    ViewTickTask(PeriodicViewTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.view == null || task.bounds == null) {
            return;
        }
        float x = task.view.getX() + task.stepX;
        float y = task.view.getY() + task.stepY;
        if (x < task.bounds.left || x + task.viewWidth > task.bounds.right) {
            task.stepX = -task.stepX;
            x = Math.max(task.bounds.left, Math.min(x, task.bounds.right - task.viewWidth));
        }
        if (y < task.bounds.top || y + task.viewHeight > task.bounds.bottom) {
            task.stepY = -task.stepY;
            y = Math.max(task.bounds.top, Math.min(y, task.bounds.bottom - task.viewHeight));
        }
        task.view.setX(x);
        task.view.setY(y);
    }
}

/*
 * Posted to the UI thread once the pull animation has played; it swaps in the second background
 * image unless the header has already reached state 3, the success state.
 */
package com.privoro.view.refresh;

class HeaderHideRunnable implements Runnable {
    final HeaderRefreshTask task;

    HeaderHideRunnable(HeaderRefreshTask headerRefreshTask) {
        task = headerRefreshTask;
    }

    @Override
    public void run() {
        if (task.header.refreshState != 3) {
            task.header.imageLoader.load(Integer.valueOf(task.header.imageResources[1])).placeholder(task.header.imageResources[1])
                    .into(task.header.backgroundImage);
        }

    }
}

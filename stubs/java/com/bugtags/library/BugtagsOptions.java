/*
 * Stand-in for the Bugtags crash-reporting SDK (com.bugtags.library): the start options the code
 * sets (asynchronous start and a callback when started).
 */
package com.bugtags.library;

public class BugtagsOptions {
    final boolean startAsync;
    final BugtagsCallback startCallback;

    private BugtagsOptions(Builder builder) {
        this.startAsync = builder.startAsync;
        this.startCallback = builder.startCallback;
    }

    public static class Builder {
        private boolean startAsync;
        private BugtagsCallback startCallback;

        public Builder startAsync(boolean async) {
            this.startAsync = async;
            return this;
        }

        public Builder startCallback(BugtagsCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform, which no registry serves. It holds only the members this app
 * calls. Nothing can be shared here, so share reaches no network and reports an error through the
 * listener the caller set.
 */
public class Platform {

    /** The action code a share reports to the listener. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        listener.onError(this, ACTION_SHARE, new UnsupportedOperationException(name + ": sharing is not available here"));
    }

    /** What a share would send. Nothing is shared here, so the values are not kept. */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}

package android.com.medo.news;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

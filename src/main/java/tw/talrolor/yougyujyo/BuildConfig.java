package tw.talrolor.yougyujyo;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

/*
 * Holds int string resource ids as constants; DownloadErrors copies them into its codes and passes
 * them to Context.getString.
 */
package pridevia.webfiledownloader;

public final class StringResources {
	public static final int app_name = 2131623968;
	public static final int status_bar_notification_info_overflow = 2131624119;
	public static final int webfiledownloader_error_cacheFailure = 2131624124;
	public static final int webfiledownloader_error_decode = 2131624125;
	public static final int webfiledownloader_error_httpNoHost = 2131624126;
	public static final int webfiledownloader_error_httpResponse = 2131624127;
	public static final int webfiledownloader_error_httpTimeout = 2131624128;
	public static final int webfiledownloader_error_other = 2131624129;
	public static final int webfiledownloader_error_socket = 2131624130;
	public static final int webfiledownloader_error_unverified = 2131624131;
	/**
	 * Unlike the error entries, this one is a format string, and onLoadFinished fills it with the
	 * formatted size.
	 */
	public static final int webfiledownloader_warning_too_large = 2131624132;
}

package com.cyrebex.dbframework.js;

public interface IPlatform  {

	/**
	 * Numeric values such as milli are passed as strings, like most parameters in this interface.
	 */
	public String vibrate(String milli);

	public void navigate(String type, String url, String profile);		
	public void startActivity(String flag, String intentName, String url, String category);
	public void endActivity();
	public void endActivityWithConfirm();
	public void suspendApp();

	public void sendEmail(String emailTo, String emailTitle, String emailText);
	public void sendSMS(String recipientData, String message);
	public void sendSMSIntent(String recipientData, String message);

	public void startRecordAudio(String fileUri);
	public void endRecordAudio();
	public void startRecordVideo(String fileUri);
	public void endRecordVideo();	
	public void takePhoto(String fileUri);

	public String getFrameworkVersion();
	public String getSystemInfo(String input);
	public String getGpsInfo(String input);
	public void printLog(String text);

	/**
	 * Unlike resolve and executeJs, getUrl returns nothing, so any result can only reach the named
	 * callback.
	 */
	public void getUrl(String callback, String url, String key);
	public String resolve(String filename, String callback);
	public String executeJs(String scriptCode, String callback);	
	public String dataFolder();
	public void preload(String path, String ext);
	public void createShortcut();
	public void symbolicLink(String href, String rel);
}

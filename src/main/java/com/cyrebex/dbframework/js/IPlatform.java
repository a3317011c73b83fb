/*
 * Declares platform services for a string-based caller: navigation and preloading by web tag,
 * activity control, email and SMS, media capture, system and GPS queries, logging, URL fetching
 * and script execution.
 */
package com.cyrebex.dbframework.js;

public interface IPlatform  {

	/**
	 * Values are passed as strings, like most parameters in this interface.
	 */
	public String vibrate(String jPattern);

	public void navigate(String direct, String webTag, String url);		
	public void startActivity(String actionName, String jUrl, String jTitle, String pos);
	public void endActivity();
	public void endActivityWithConfirm();
	public void suspendApp();

	public void sendEmail(String jRecipient, String subject, String message);
	public void sendSMS(String jRecipient, String message);
	public void sendSMSIntent(String jRecipient, String message);

	public void startRecordAudio(String path);
	public void endRecordAudio();
	public void startRecordVideo(String path);
	public void endRecordVideo();	
	public void takePhoto(String photoPath);

	public String getFrameworkVersion();
	public String getSystemInfo(String input);
	public String getGpsInfo(String callback);
	public void printLog(String text);

	/**
	 * Returns void, so its result cannot come back as a return value, unlike getGpsInfo, which
	 * also takes a callback.
	 */
	public void getUrl(String strUrl, String callback, String agent);
	public String resolve(String sA, String sB);
	public String executeJs(String webTag, String js);	
	public String dataFolder();
	public void preload(String webTag, String url);
	public void createShortcut();
	/**
	 * Argument order is destination first, then source.
	 */
	public void symbolicLink(String dest, String source);
}

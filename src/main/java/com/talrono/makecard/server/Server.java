/*
 * Builds request URLs for the card server by appending an action name and query parameters to a
 * base host. The host comes from the piccards.host system property, or a default when that
 * property is unset.
 */
package com.talrono.makecard.server;

public class Server {
	static String Url = System.getProperty("piccards.host", "http://www.cardmaker.example:86") + "/ssphoto.ashx?action=";
	static String dataResponse = "";

	/**
	 * getUrlTypeCard and getUrlTypeBackground return the same CARDBGTYPE URL.
	 */
	public static String getUrlTypeCard() {
		return Url + "CARDBGTYPE";
	}

	public static String getUrlListCard(int id) {
		return Url + "CARDS&typeid=" + id;
	}

	public static String getUrlTypeBackground() {
		return Url + "CARDBGTYPE";
	}

	public static String getUrlBackgroundOfType(int id) {
		return Url + "CARDBG&typeid=" + id;
	}

	/**
	 * data is appended exactly as given; this method does no URL encoding.
	 */
	public static String getUrlSubmitCreateNewCard(String data) {
		return Url + "UPCARD&data=" + data;
	}

	public static String getDetailCard(String id) {
		return Url + "CARDSDETAILS&cardid=" + id;
	}

}

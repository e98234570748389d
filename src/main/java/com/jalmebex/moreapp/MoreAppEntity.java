/*
 * Gson target for the more-apps server reply: a base path plus a list of app entries, each filled
 * from the JSON keys named in the annotations. SSMoreApp reads ListApp, drops the entry whose
 * appId matches the host package, and joins path with each entry's logo value to build image URLs.
 */
package com.jalmebex.moreapp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAppEntity {
	@SerializedName("path")
	public String path = "";
	@SerializedName("apps")
	public List<MoreAppObj> ListApp;
	

	public class MoreAppObj {
		public MoreAppObj(String pathLogo) {
			this.pathLogo = pathLogo;
		}

		@SerializedName("appid")
		String appId = "";

		@SerializedName("applink")
		String url = "";
		
		@SerializedName("logo")
		String pathLogo = "";
		
		@SerializedName("appname")
		String nameApp = "";

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getNameApp() {
			return nameApp;
		}

		public void setNameApp(String nameApp) {
			this.nameApp = nameApp;
		}

		public String getPathLogo() {
			return pathLogo;
		}

		public void setPathLogo(String pathLogo) {
			this.pathLogo = pathLogo;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}

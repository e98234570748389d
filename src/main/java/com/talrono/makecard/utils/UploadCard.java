/*
 * Builds numbered PNG names for card images and uploads a file over FTP into the demos directory,
 * returning true when the upload succeeds.
 */
package com.talrono.makecard.utils;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;

public class UploadCard {

    public static String getNameCardDemoFront(int pos) {
        // For pos 3 this gives card_demo_fr3.png.
        return "card_demo_fr"+(pos)+".png";
    }

    public static String getNameCardDemoBehind(int pos) {
        return "card_demo_bh"+(pos)+".png";
    }

    public static String getNameCardThumbs(int pos) {
        return "card_thumbs"+(pos)+".png";
    }

    public static boolean upLoadCardDemoThumbsToServer(File file){
        try {
            FTPClient client = new FTPClient();
            // System properties give the host and port when they are set; otherwise the built-in
            // defaults are used.
            client.connect(System.getProperty("piccards.ftp.host", "203.0.113.10"), Integer.getInteger("piccards.ftp.port", 2429));
            client.login("ftp_user", "FTP_PASSWORD_PLACEHOLDER");
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/demos/");
            client.upload(file);
            client.disconnect(true);
        } catch (Exception e) {
            // A failure in any FTP step, from connecting to disconnecting, returns false.
            return false;
        }
        return true;
    }

}

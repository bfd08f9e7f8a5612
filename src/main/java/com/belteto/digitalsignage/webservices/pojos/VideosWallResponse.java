/*
 * Gson fills this class from a video-wall response: a success flag and the VideoWall entries under
 * "video_walls".
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideosWallResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("video_walls")
    private ArrayList<VideoWall> videoWalls;

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<VideoWall> getVideoWalls() {
        return videoWalls;
    }
}

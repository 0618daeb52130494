/*
 * Carries the cameras a user can watch and the time windows in which watching is allowed. Each
 * camera has a name, a preview image path, a canOpen flag and a stream URL; each window is a start
 * and an end time.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 摄像头列表及开放时段(为空表示全天开放)
 */
public class CameraVideoBean extends Messageheader {

    private List<CarmeraBean> cameraList;
    private List<CameraOpenTime> openTimeList;

    public List<CarmeraBean> getCameraList() {
        return cameraList;
    }

    public List<CameraOpenTime> getOpenTimeList() {
        return openTimeList;
    }

    public static class CarmeraBean {
        private String cameraName;
        private String imgPath;
        private boolean canOpen;
        private String ezopenUrl;

        public String getCameraName() {
            return cameraName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public boolean getCanOpen() {
            return canOpen;
        }

        public String getEzopenUrl() {
            return ezopenUrl;
        }
    }

    /**
     * The times are strings. Nothing here parses or orders them, so comparing them with the clock
     * is left to the caller.
     */
    public static class CameraOpenTime {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

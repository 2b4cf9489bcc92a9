// Stand-in for FlowCamera (com.hbzhou.open.flowcamera), which no registry serves: the camera's results.
package com.hbzhou.open.flowcamera.listener;

import java.io.File;

public interface FlowCameraListener {
    void recordSuccess(File file);

    void captureSuccess(File file);

    void onError(int videoCaptureError, String message, Throwable cause);
}

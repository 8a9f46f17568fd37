// Stand-in for the Matisse media picker (not served): where a camera shot is saved; the system picker offers no camera.
package com.zhihu.matisse.internal.entity;


public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}

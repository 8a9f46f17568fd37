// Stand-in for the OkGo HTTP library (not served): how far a download is.
package com.lzy.okgo.model;

public class Progress {
    /**
     * The part done, from 0 to 1.
     */
    public float fraction;
}

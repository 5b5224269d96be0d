// Small stand-in for trinea's android-common FailedReason, written for this project: why an image did not load.
package cn.trinea.android.common.entity;

public class FailedReason {

    public final Throwable cause;

    public FailedReason(Throwable cause) {
        this.cause = cause;
    }
}

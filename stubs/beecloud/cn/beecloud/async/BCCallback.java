// Stand-in for BeeCloud's cn.beecloud.async.BCCallback: told the outcome of a payment request.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}

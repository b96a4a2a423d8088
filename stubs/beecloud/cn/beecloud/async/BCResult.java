// Stand-in for BeeCloud's cn.beecloud.async.BCResult: what a BCCallback receives.
package cn.beecloud.async;

public interface BCResult {
}

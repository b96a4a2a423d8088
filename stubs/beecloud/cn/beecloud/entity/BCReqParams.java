// Stand-in for BeeCloud's cn.beecloud.entity.BCReqParams: the payment channels.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {ALI_APP, WX_APP}
}

package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform, which no registry serves: its name, the member this app
 * uses.
 */
public class QQ {

    public static final String NAME = "QQ";
}

// Plain stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShareTheme (not served by the registry).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    /**
     * Only CLASSIC is offered, whereas the library also has SKYBLUE.
     */
    CLASSIC
}

/*
 * Stand-in for the Umeng push SDK (not served by any registry): handles the click on a push
 * notification. Apps subclass it.
 */
package com.umeng.message;

public class UmengNotificationClickHandler {
}

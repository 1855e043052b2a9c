package com.lansanix.yilvbao.app.eventBusBean;

/**
 * Posted to have MyFragment check the user's real name again and reload the user's data.
 */
public class MyFragBean {
}

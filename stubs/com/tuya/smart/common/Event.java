/* Stand-in for the Tuya SDK's internal connection event (com.tuya.smart.common.ConnectionListener). */
package com.tuya.smart.common;

public class Event {
}

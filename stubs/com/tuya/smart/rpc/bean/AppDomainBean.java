/* Stand-in for the Tuya SDK's app domain bean (answer of tuya.ia.app.domain.query). */
package com.tuya.smart.rpc.bean;

public class AppDomainBean {
}

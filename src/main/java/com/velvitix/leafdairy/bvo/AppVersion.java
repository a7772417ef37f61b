/*
 * Data holder for app version and update details, with Lombok-generated accessors.
 */
package com.velvitix.leafdairy.bvo;

import lombok.Data;

@Data
public class AppVersion {
	
	private String appVersion;
	
	private String appUrl;
	
	private String updateInfo;
	
	private Integer updateForce;

}

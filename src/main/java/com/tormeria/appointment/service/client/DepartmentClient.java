/*
 * Feign client exposing the DepartmentApi endpoints of doctoruser-service-api, called at the
 * address in cloudDoctorUrl.
 */
package com.tormeria.appointment.service.client;

import com.doctoruser.api.DepartmentApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name="doctoruser-service-api", contextId = "departmentClient", url = "${cloudDoctorUrl}")
public interface DepartmentClient extends DepartmentApi {

}

/*
 * Feign client exposing DoctorInfoApi endpoints of doctoruser-service-api; its own contextId keeps
 * it apart from DepartmentClient.
 */
package com.tormeria.appointment.service.client;

import com.doctoruser.api.DoctorInfoApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", contextId = "doctorInfoClient", url = "${cloudDoctorUrl}")
public interface DoctorInfoClient extends DoctorInfoApi {
}

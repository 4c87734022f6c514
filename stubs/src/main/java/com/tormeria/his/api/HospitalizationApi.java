// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionReq;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionRes;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisHospitalizationApi", url = "${his.url}")
public interface HospitalizationApi {

    @PostMapping("/his/hospitalization/getInpAdmission")
    GatewayResponse<GetInpAdmissionRes> getInpAdmission(@RequestBody GatewayRequest<GetInpAdmissionReq> request);
}

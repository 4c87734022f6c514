// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api;

import java.util.List;

import com.doctoruser.api.pojo.base.dto.DoctorBaseInfoDTO;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface DoctorInfoApi {

    @GetMapping("/doctor/info")
    BaseResponse<DoctorBaseInfoDTO> getDoctorInfo(@RequestParam("doctorId") Long doctorId,
                                                  @RequestParam("organId") String organId);

    @PostMapping("/doctor/infoList")
    BaseResponse<List<DoctorBaseInfoDTO>> getDoctorInfoList(@RequestBody List<Long> doctorIds,
                                                            @RequestParam("organId") String organId);
}

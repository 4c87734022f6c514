// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api;

import java.util.List;

import com.doctoruser.api.pojo.base.dto.OrganIdReq;
import com.doctoruser.api.pojo.base.entity.DepartmentEntity;
import com.doctoruser.api.pojo.base.vo.doctor.OrganDeptInfoVO;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface DepartmentApi {

    @GetMapping("/department/hot")
    BaseResponse<List<DepartmentEntity>> getHotDepartmentList(@RequestParam("organId") Long organId);

    @PostMapping("/department/listOrganDept")
    BaseResponse<List<OrganDeptInfoVO>> listOrganDept(@RequestBody OrganIdReq organIdReq);
}

// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api.pojo.base.vo.doctor;

import com.doctoruser.api.pojo.base.entity.DepartmentEntity;
import java.util.List;
import lombok.Data;

@Data
public class OrganDeptInfoVO {
    private String firstStandDeptId;
    private String firstStandDeptName;
    private List<DepartmentEntity> departmentEntities;
}
